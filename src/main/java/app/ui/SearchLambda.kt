/*
 * Emits a loading state, then the mapped result of deleteClientDocs for the given query into the
 * flow. Any exception becomes a mapped error result instead.
 */
package app.ui

import kotlinx.coroutines.flow.FlowCollector
import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper

class SearchLambda(private val repository: DashboardRepository, private val query: String) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            // Loading is emitted first so collectors can show progress before the call suspends.
            collector.emit(LoadingState())
            collector.emit(ResponseMapper.mapResponse(repository.api.deleteClientDocs(query)))
        } catch (e: java.lang.Exception) {
            collector.emit(ResponseMapper.mapError(e))
        }
    }
}
