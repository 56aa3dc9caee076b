/*
 * Coach profile with English and Hindi name, speciality and description fields, an image, a token
 * and a nullable display position. fillMissingHindiFields copies each English value into the
 * matching Hindi field when that one is null or empty. Every field is reachable through an
 * explicit get or set function and through a Kotlin property, and both paths act on the same
 * private field.
 */
package com.obdazo.ims.model

import android.text.TextUtils

class CoachVo : MParcelable {
    private var Id: Int? = null
    private var Token: String? = null
    private var Category: String? = null
    private var CoachName: String? = null
    private var CoachNameHindi: String? = null
    private var Speciality: String? = null
    private var SpecialityHindi: String? = null
    private var Description: String? = null
    private var DescriptionHindi: String? = null
    private var Image: String? = null
    private var DisplayPosition: Int? = null

    fun getCoachName(): String? {
        return CoachName
    }

    fun setCoachName(coachName: String?) {
        CoachName = coachName
    }

    fun getSpeciality(): String? {
        return Speciality
    }

    fun setSpeciality(speciality: String?) {
        Speciality = speciality
    }

    fun getDescription(): String? {
        return Description
    }

    fun setDescription(description: String?) {
        Description = description
    }

    fun getImage(): String? {
        return Image
    }

    fun setImage(image: String?) {
        Image = image
    }

    fun getToken(): String? {
        return Token
    }

    fun setToken(token: String?) {
        Token = token
    }

    /**
     * Hindi getters return the stored value as is; call fillMissingHindiFields first to get
     * English fallbacks.
     */
    fun getCoachNameHindi() = CoachNameHindi

    fun getSpecialityHindi() = SpecialityHindi

    fun getDescriptionHindi() = DescriptionHindi

    fun setCoachNameHindi(coachNameHindi: String?) {
        CoachNameHindi = coachNameHindi
    }

    fun setSpecialityHindi(specialityHindi: String?) {
        SpecialityHindi = specialityHindi
    }

    fun setDescriptionHindi(descriptionHindi: String?) {
        DescriptionHindi = descriptionHindi
    }

    /**
     * Each pair is handled on its own: a set Hindi value is kept, an empty one takes the English
     * value, and with no English value it ends null. For example, an empty SpecialityHindi with
     * Speciality Yoga becomes Yoga.
     */
    fun fillMissingHindiFields() {
        if (TextUtils.isEmpty(CoachNameHindi)) CoachNameHindi = CoachName
        if (TextUtils.isEmpty(SpecialityHindi)) SpecialityHindi = Speciality
        if (TextUtils.isEmpty(DescriptionHindi)) DescriptionHindi = Description
    }

    // Accessors under the names the callers use.
    @get:JvmName("coachNameValue") @set:JvmName("coachNameValue")
    var coachName: String? get() = CoachName; set(value) { CoachName = value }
    /**
     * Property getters and setters are renamed with JvmName because functions such as getCoachName
     * and setCoachName already take those JVM signatures.
     */
    @get:JvmName("coachNameHindiValue") @set:JvmName("coachNameHindiValue")
    var coachNameHindi: String? get() = CoachNameHindi; set(value) { CoachNameHindi = value }
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    @get:JvmName("descriptionHindiValue") @set:JvmName("descriptionHindiValue")
    var descriptionHindi: String? get() = DescriptionHindi; set(value) { DescriptionHindi = value }
    /**
     * Stays null until a position is set.
     */
    @get:JvmName("displayPositionValue") @set:JvmName("displayPositionValue")
    var displayPosition: Int? get() = DisplayPosition; set(value) { DisplayPosition = value }
    /**
     * The id property is renamed to idValue on the JVM and getId/setId to getIdValue/setIdValue;
     * all three act on Id.
     */
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @get:JvmName("specialityValue") @set:JvmName("specialityValue")
    var speciality: String? get() = Speciality; set(value) { Speciality = value }
    @get:JvmName("specialityHindiValue") @set:JvmName("specialityHindiValue")
    var specialityHindi: String? get() = SpecialityHindi; set(value) { SpecialityHindi = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
}
