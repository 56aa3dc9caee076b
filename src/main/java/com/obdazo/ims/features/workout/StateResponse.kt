package com.obdazo.ims.features.workout

import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success

/**
 * The final outcome of one WorkoutViewModel request, as its screens read it: the payload of a
 * Success, or the message of an ErrorResult. The result itself stays available as [result].
 */
interface StateResponse<T> {
    val result: Any?

    /** The payload of a successful request; null when the request failed. */
    @Suppress("UNCHECKED_CAST")
    val data: T? get() = (result as? Success)?.data as T?

    val isError: Boolean get() = result is ErrorResult
    val isFailed: Boolean get() = isError

    /** The error to show, for screens that hand it to their RetryLayout. */
    val error: Any? get() = (result as? ErrorResult)?.message()
    val errMsg: String? get() = (result as? ErrorResult)?.message()

    fun isSuccessful(): Boolean = result is Success

    companion object {
        /** Wraps a final result; a loading state is not one. */
        fun isFinal(result: Any?): Boolean = result !is ApiResult || result is Success || result is ErrorResult
    }
}

/**
 * Wraps [result]. A Success or ErrorResult stays one, so that the observers that read the same
 * request as an ApiResult (CallbackDispatcher) see it as such.
 */
fun <T> StateResponse(result: Any?): StateResponse<T> = when (result) {
    is Success -> SuccessState(result)
    is ErrorResult -> ErrorState(result)
    else -> OtherState(result)
}

private class SuccessState<T>(override val result: Success) : Success(result.data, result.message), StateResponse<T> {
    @Suppress("UNCHECKED_CAST")
    override val data: T? get() = result.data as T?
}

private class ErrorState<T>(override val result: ErrorResult) : ErrorResult(result.exception), StateResponse<T>

private class OtherState<T>(override val result: Any?) : StateResponse<T>
