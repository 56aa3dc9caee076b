package app.network

import app.api.ErrorResult

/**
 * The state of one request with typed data: Loading, then Success, or Failure (a failed request
 * with its message) / DataError (a response carrying an error code).
 */
sealed class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>()
    class Failure(val message: String?) : Resource<Nothing>()

    /**
     * A failed request with the server's error code, for screens that read the code. It is not a
     * state of Resource itself, so a `when` over Resource needs only Success, Failure and Loading.
     */
    class DataError(val errorCode: Int?, val message: String? = null)
    object Loading : Resource<Nothing>()

    companion object {
        /** Maps a request result (ApiResult); the data of a Success is taken as it is. */
        @Suppress("UNCHECKED_CAST")
        fun <T> of(result: Any?): Resource<T> = when (result) {
            is app.api.Success -> Success(result.data as T)
            is ErrorResult -> Failure(result.message())
            else -> Loading
        }
    }
}
