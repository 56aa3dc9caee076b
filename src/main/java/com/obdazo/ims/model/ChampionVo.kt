/*
 * Champion profile with English and Hindi name and description fields plus an image.
 * fillMissingHindiNames copies each English value into its Hindi counterpart when the Hindi one is
 * null or empty. Properties and explicit accessors all map onto the same private fields.
 */
package com.obdazo.ims.model

import android.text.TextUtils

class ChampionVo : MParcelable {
    private var Id: Int? = null
    private var Token: String? = null
    private var Category: String? = null
    private var ChampionsName: String? = null
    private var ChampionsNameHindi: String? = null
    /**
     * Setters are renamed with JvmName because the explicit setChampionsName and similar functions
     * below take the same JVM signature.
     */
    @set:JvmName("championsNameValue") var championsName: String? get() = ChampionsName; set(value) { ChampionsName = value }
    @set:JvmName("championsNameHindiValue") var championsNameHindi: String? get() = ChampionsNameHindi; set(value) { ChampionsNameHindi = value }
    private var Achievement: String? = null
    private var Description: String? = null
    @set:JvmName("descriptionValue") var description: String? get() = Description; set(value) { Description = value }
    private var DescriptionHindi: String? = null
    @set:JvmName("descriptionHindiValue") var descriptionHindi: String? get() = DescriptionHindi; set(value) { DescriptionHindi = value }
    private var Image: String? = null
    @set:JvmName("imageValue") var image: String? get() = Image; set(value) { Image = value }

    fun setChampionsName(championsName: String?) {
        ChampionsName = championsName
    }

    fun setChampionsNameHindi(championsNameHindi: String?) {
        ChampionsNameHindi = championsNameHindi
    }

    fun setDescription(description: String?) {
        Description = description
    }

    fun setDescriptionHindi(descriptionHindi: String?) {
        DescriptionHindi = descriptionHindi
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
     * Only fills blanks, so a Hindi value that is already set is never overwritten; if the English
     * value is null, the Hindi one ends null.
     */
    fun fillMissingHindiNames() {
        if (TextUtils.isEmpty(ChampionsNameHindi)) ChampionsNameHindi = ChampionsName
        if (TextUtils.isEmpty(DescriptionHindi)) DescriptionHindi = Description
    }

    // Accessors under the names the callers use.
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    /**
     * id is reachable as a property and as getIdValue/setIdValue on the JVM, and all of these read
     * or write Id.
     */
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
}
