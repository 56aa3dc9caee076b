/*
 * Emits a loading state, then the mapped result of repository.api.deleteExpenses for the query, or
 * a mapped error if an exception is thrown, to the collector.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class FetchResultCoroutine(private val repository: DashboardRepository, private val query: String) {
    suspend fun invoke(collector: FlowCollector<Any>) {
        val m = ApiResult.mapper
        try {
            collector.emit(LoadingState())
            val network = repository.api.deleteExpenses(query)
            collector.emit(m.toResult(network))
        } catch (e: Exception) {
            collector.emit(m.toError(e))
        }
    }
}
