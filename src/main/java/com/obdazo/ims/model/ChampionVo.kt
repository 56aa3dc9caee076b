package com.obdazo.ims.model

import android.text.TextUtils

class ChampionVo : MParcelable {
    private var Id: Int? = null
    private var Token: String? = null
    private var Category: String? = null
    private var ChampionsName: String? = null
    private var ChampionsNameHindi: String? = null
    val championsName get() = ChampionsName
    val championsNameHindi get() = ChampionsNameHindi
    private var Achievement: String? = null
    private var Description: String? = null
    val description get() = Description
    private var DescriptionHindi: String? = null
    val descriptionHindi get() = DescriptionHindi
    private var Image: String? = null
    val image get() = Image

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
     * Copies the English text into each Hindi field that is null or empty. Existing Hindi text is
     * never overwritten, so the Hindi getters return text whenever the English side has it.
     */
    fun fillMissingHindiNames() {
        if (TextUtils.isEmpty(ChampionsNameHindi)) ChampionsNameHindi = ChampionsName
        if (TextUtils.isEmpty(DescriptionHindi)) DescriptionHindi = Description
    }
}
