/*
 * Deletes a client measurement identified by the query string and reports loading, then the mapped
 * response or error, to a flow collector.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class PostStringRequestLambda(
    private val dataSource: DashboardRepository,
    private val query: String,
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            // Emitting loading inside the try means an exception from this emit is also caught and
            // mapped to an error result.
            collector.emit(LoadingState())
            val response = dataSource.api.deleteClientMeasurement(query)
            collector.emit(ResponseMapper.toResultState(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
