package app.ui

import app.api.ApiResult

/**
 * Runs a repository call and returns its result; a call that yields nothing gives emptyValue, and
 * one that throws gives the mapped error, so the flow that emits it never fails.
 */
suspend fun safeCall(emptyValue: ApiResult, block: suspend () -> ApiResult?): ApiResult =
    try {
        block() ?: emptyValue
    } catch (e: Exception) {
        ApiResult.toErrorResult(e)
    }
