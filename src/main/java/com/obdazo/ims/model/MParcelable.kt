/*
 * Marks models as Serializable and serialises them to JSON with Gson.
 */
package com.obdazo.ims.model

import com.google.gson.Gson
import java.io.Serializable

interface MParcelable : Serializable {
    fun toJson2(): String {
        return Gson().toJson(this)
    }

    companion object
}
