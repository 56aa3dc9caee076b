/*
 * Carries a network failure's numeric code with either a string resource id or a raw message, and
 * turns them into user-facing text through the app-wide context holder.
 */
package com.obdazo.ims.network

import androidx.annotation.StringRes
import common.AppContextHolder

class NetworkException() : Exception() {

    @StringRes
    var messageResId = 0
    var errorMessage: String? = null


    var errorCode = 0

    constructor(errorMessage: String, errorCode: Int) : this() {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    constructor(@StringRes messageResId: Int, errorCode: Int) : this() {
        this.errorCode = errorCode
        this.messageResId = messageResId
    }

    /**
     * A non-zero resource id wins over errorMessage; when no context is held, the result is an
     * empty string rather than the raw message.
     */
    override fun getLocalizedMessage(): String {
        if (messageResId != 0) {
            return AppContextHolder.context?.getString(messageResId) ?: ""
        }
        return errorMessage ?: super.getLocalizedMessage()

    }

}
