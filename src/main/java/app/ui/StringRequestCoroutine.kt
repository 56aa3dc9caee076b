package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits loading, then the mapped delete response; a thrown exception is emitted as an error
 * instead.
 */
suspend fun FlowCollector<ApiResult>.stringRequestCoroutine(
    repository: DashboardRepository,
    request: String
) {
    try {
        emit(LoadingState())
        val response = repository.gymApi.deleteClientAttendanceByGym(request)
        emit(ApiResult.responseMapper.mapResponse(response))
    } catch (e: Exception) {
        emit(ApiResult.responseMapper.mapError(e))
    }
}
