package app.api

import com.obdazo.ims.model.NResponse
import com.obdazo.ims.network.NetworkException

/**
 * The result of every request the app makes: LoadingState first, then Success or ErrorResult.
 * The companion maps a backend response or an exception to a result (see ApiResultMapper).
 */
open class ApiResult {
    companion object : ApiResultMapper() {
        val mapper: ApiResultMapper get() = this
        val responseMapper: ApiResultMapper get() = this
    }
}

/** A successful response; data is the response's payload, message its Message. */
open class Success(open val data: Any?, val message: String = "") : ApiResult()

/** A failed request; message() is what the screens show. */
open class ErrorResult(val exception: Exception) : ApiResult() {
    fun message(): String = exception.localizedMessage ?: ""
    val message: String get() = message()
}

/** Emitted before a request goes out. */
class LoadingState : ApiResult()

/**
 * Turns a backend response into Success (status 200, with its Data) or ErrorResult (its Message
 * and Status), and an exception into ErrorResult. The other names are the ones the callers use.
 */
open class ApiResultMapper {
    fun toApiResult(response: NResponse<*>?): ApiResult = when {
        response == null -> ErrorResult(NetworkException("No response", 0))
        response.isSuccess() -> Success(response.data, response.message)
        else -> ErrorResult(NetworkException(response.message, response.status))
    }

    fun toErrorResult(e: Throwable): ApiResult =
        ErrorResult(e as? Exception ?: NetworkException(e.toString(), 0))

    fun fromResponse(response: NResponse<*>?) = toApiResult(response)
    fun mapResponse(response: NResponse<*>?) = toApiResult(response)
    fun map(response: NResponse<*>?) = toApiResult(response)
    fun success(response: NResponse<*>?) = toApiResult(response)
    fun toSuccess(response: NResponse<*>?) = toApiResult(response)
    fun mapSuccess(response: NResponse<*>?) = toApiResult(response)
    fun toResult(response: NResponse<*>?) = toApiResult(response)
    fun toResultState(response: NResponse<*>?) = toApiResult(response)
    fun mapToSuccessState(response: NResponse<*>?) = toApiResult(response)
    fun fromException(e: Throwable) = toErrorResult(e)
    fun mapError(e: Throwable) = toErrorResult(e)
    fun error(e: Throwable) = toErrorResult(e)
    fun toError(e: Throwable) = toErrorResult(e)
    fun fromError(e: Throwable) = toErrorResult(e)
    fun mapToErrorState(e: Throwable) = toErrorResult(e)
}

fun Throwable.toErrorResult(): ApiResult = ApiResult.toErrorResult(this)
