/*
 * Flow body that fetches the champions list, emitting a loading state and then the mapped response
 * from getChampionsList.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class DefaultRequestLambda(
    private val repository: DashboardRepository
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getChampionsList()
            collector.emit(ApiResult.mapResponse(response))
        } catch (e: Exception) {
            // Exceptions are not rethrown, so collectors get them only as a mapped result.
            collector.emit(ApiResult.mapError(e))
        }
    }
}
