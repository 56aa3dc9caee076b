package com.facebook

/** An error reported by a login or dialog request. */
open class FacebookException(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause)
