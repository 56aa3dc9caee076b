/*
 * Calls saveEquipments with the given RestObject and reports the outcome to the collector: a
 * loading state first, then the response mapped by ResponseMapper, or a mapped error if the call
 * or an emit throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.RestObject

suspend fun RestObjectSuspend(
    collector: FlowCollector<ApiResult>,
    repository: DashboardRepository,
    restObject: RestObject
) {
    try {
        collector.emit(LoadingState())
        val response = repository.api.saveEquipments(restObject)
        collector.emit(ResponseMapper.toApiResult(response))
    } catch (exception: Exception) {
        collector.emit(ResponseMapper.toErrorResult(exception))
    }
}
