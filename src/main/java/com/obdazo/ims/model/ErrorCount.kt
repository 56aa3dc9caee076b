package com.obdazo.ims.model

/**
 * The count only grows, so hasErrors stays true after the first recordError.
 */
class ErrorCount {
    private var count = 0

    fun hasErrors(): Boolean {
        return count > 0
    }

    fun recordError() {
        count++
    }

    // (user) under the names other screens read.
    fun addError() = recordError()
}
