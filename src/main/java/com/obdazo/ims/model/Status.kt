package com.obdazo.ims.model

/** Where a request stands: still running, done with data, or failed. */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
