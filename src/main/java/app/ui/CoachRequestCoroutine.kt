/*
 * Saves a coach through the gym API, emitting a loading state and then the mapped response.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.CoachVo

suspend fun FlowCollector<ApiResult>.coachRequestCoroutine(
    repository: DashboardRepository,
    request: CoachVo
) {
    try {
        emit(LoadingState())
        val response = repository.gymApi.saveCoach(request)
        emit(ApiResult.responseMapper.mapResponse(response))
    } catch (e: Exception) {
        // A failure in the save call or in mapping is emitted as an error result, not thrown.
        emit(ApiResult.responseMapper.mapError(e))
    }
}
