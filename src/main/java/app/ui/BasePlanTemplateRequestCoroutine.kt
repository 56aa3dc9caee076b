/*
 * Fetches the base plan template list, emitting a loading state, then the mapped response, or an
 * error result if anything throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ApiResult>.basePlanTemplateRequestCoroutine(
    repository: DashboardRepository,
    request: RequestVo,
) {
    // This local shadows the ApiResult type, so the calls below go through the mapper.
    val ApiResult = ApiResult.mapper
    try {
        emit(LoadingState())
        val rs = repository.api.getBasePlanTemplateList(request)
        emit(ApiResult.toResultState(rs))
    } catch (ex: Exception) {
        emit(ApiResult.toErrorResult(ex))
    }
}
