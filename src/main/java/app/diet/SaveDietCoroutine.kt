/*
 * Flow body for copying diet days. It emits a LoadingState, calls the copy endpoint with the date
 * and key, and emits the wrapped response.
 */
package app.diet

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class SaveDietCoroutine(
    private val repository: DashboardRepository,
    private val dietDate: String,
    private val dietKey: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getCopyDietDays(dietDate, dietKey)
            collector.emit(ApiResult.toApiResult(response))
        } catch (throwable: Exception) {
            collector.emit(ApiResult.toErrorResult(throwable))
        }
    }
}
