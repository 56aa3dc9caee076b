/*
 * Writes debug messages under one fixed tag and errors under a tag the caller supplies.
 */
package com.obdazo.ims.model

object Logger {

    private const val TAG = "IM-Sol"

    fun d(message: String) {
        android.util.Log.d(TAG, message)
    }

    fun error(tag: String, message: String) {
        android.util.Log.e(tag, message)
    }
}
