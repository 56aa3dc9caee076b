package app.api

import com.obdazo.ims.model.NResponse

/** The response as a result (see ApiResultMapper.toApiResult). */
fun NResponse<*>?.toApiResult(): ApiResult = ApiResult.toApiResult(this)
