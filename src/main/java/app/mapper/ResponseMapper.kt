package app.mapper

import app.api.ApiResultMapper

/** Maps backend responses and exceptions to ApiResult; the same mapping as ApiResult's companion. */
object ResponseMapper : ApiResultMapper()
