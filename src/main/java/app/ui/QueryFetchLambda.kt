package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.NResponse

// Emits a loading state, then the mapped API response, or the mapped error on failure.
class QueryFetchLambda(
    private val provider: DashboardRepository,
    private val query: String
) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            val result = provider.api.deleteExpensesCategory(query)
            // A result that is not an NResponse throws ClassCastException here, which the catch
            // turns into an error emission instead of a crash.
            val response = result as NResponse
            collector.emit(ResponseMapper.toResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toError(e))
        }
    }
}
