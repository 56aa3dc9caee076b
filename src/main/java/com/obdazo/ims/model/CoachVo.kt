package com.obdazo.ims.model

import android.text.TextUtils

/**
 * The Hindi getters return the raw values. Call fillMissingHindiFields first so that empty Hindi
 * fields fall back to English.
 */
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
     * Fills each Hindi field that is null or empty from its English counterpart. Hindi text that
     * is already set is never replaced.
     */
    fun fillMissingHindiFields() {
        if (TextUtils.isEmpty(CoachNameHindi)) CoachNameHindi = CoachName
        if (TextUtils.isEmpty(SpecialityHindi)) SpecialityHindi = Speciality
        if (TextUtils.isEmpty(DescriptionHindi)) DescriptionHindi = Description
    }
}
