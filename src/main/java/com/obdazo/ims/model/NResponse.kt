/*
 * Wraps one response, with the JSON keys Status, Message and Data mapped onto these fields. A
 * status of exactly 200 counts as success, and success() builds such a response around data from
 * code.
 */
package com.obdazo.ims.model

import com.google.gson.annotations.SerializedName

class NResponse<T> {
    @SerializedName("Status")
    var status = 0
        private set

    @SerializedName("Message")
    var message: String = ""
        private set

    @SerializedName("Data")
    var data: T? = null
    fun isSuccess(): Boolean {
        return status == 200
    }

    @get:JvmName("isSuccessValue")
    val isSuccess: Boolean get() = isSuccess()

    fun markSuccess() {
        status = 200
    }

    companion object {
        fun <T> success(data: T): NResponse<T> {
            val resp = NResponse<T>()
            resp.markSuccess()
            resp.data = data
            return resp
        }
    }
}
