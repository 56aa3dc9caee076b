/*
 * Loads a client list for a request, emitting a loading state first, then the mapped response or
 * an error result.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ApiResult>.pagedRequestCoroutine(
    repository: DashboardRepository,
    request: RequestVo,
) {
    val ApiResult = ApiResult.mapper
    try {
        emit(LoadingState())
        // Runs inside the try after loading is emitted, so a failure here also becomes an error
        // result.
        RequestVo.applyDefaults(request, null, 3)
        val rs = repository.api.getClientList(request)
        emit(ApiResult.toResultState(rs))
    } catch (ex: Exception) {
        emit(ApiResult.toErrorResult(ex))
    }
}
