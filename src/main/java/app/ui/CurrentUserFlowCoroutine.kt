/*
 * Emits a loading state, then the mapped result of the gym batch list request, into the given
 * collector; any exception from the request or mapping is mapped to an error result and emitted
 * instead.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class CurrentUserFlowCoroutine(val dataSource: DashboardRepository) {
    suspend fun load(collector: FlowCollector<ApiResult>){
        try {
            collector.emit(LoadingState())
            val response = dataSource.api.getGymBatchList()
            val result = ResponseMapper.mapResponse(response)
            collector.emit(result)
        }catch (e: Exception){
            val result = ResponseMapper.mapError(e)
            collector.emit(result)
        }
    }
}
