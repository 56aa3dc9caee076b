/*
 * Flow body that emits a LoadingState, then the diet category response wrapped as an ApiResult.
 * Any Exception becomes an error result instead.
 */
package app.diet

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class FetchDietCoroutine(
    private val repository: DashboardRepository
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            // Emitted first, so collectors see loading before the network call starts.
            collector.emit(LoadingState())
            val response = repository.api.getDietCategory()
            collector.emit(ApiResult.toApiResult(response))
        } catch (throwable: Exception) {
            collector.emit(ApiResult.toErrorResult(throwable))
        }
    }
}
