/*
 * Sends updated gym profile data and emits a loading state, then the mapped response. An exception
 * from the call becomes an error result.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.GymInfoVo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ApiResult>.gymInfoRequestCoroutine(
    repository: DashboardRepository,
    gymInfo: GymInfoVo,
) {
    val ApiResult = ApiResult.mapper
    try {
        emit(LoadingState())
        val rs = repository.api.updateGymProfile(gymInfo)
        // The response is mapped only when the call returns normally.
        emit(ApiResult.toResultState(rs))
    } catch (ex: Exception) {
        emit(ApiResult.toErrorResult(ex))
    }
}
