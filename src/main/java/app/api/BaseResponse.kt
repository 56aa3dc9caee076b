package app.api

/** The older name of ApiResult (its type argument is not used); BaseResponse.success/error map like ApiResult's. */
@Suppress("unused")
typealias BaseResponse<T> = ApiResult
