/*
 * Fetches expired subscriptions for the query held in the constructor. Because the class is a
 * suspend function over FlowCollector, an instance can be passed directly as a flow-building
 * block. Each run emits loading, then success or error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.BaseResponse
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class StringRequest(
    private val services: DashboardRepository,
    private val query: String
) : suspend (FlowCollector<Any?>) -> Unit {
    suspend fun FlowCollector<BaseResponse<*>>.collectString() {
        try {
            emit(LoadingState())
            val response = services.apiService.getExpiredSubscriptions(query)
            emit(BaseResponse.success(response))
        } catch (error: Exception) {
            emit(BaseResponse.error(error))
        }
    }

    /** Runs the request into the collector (the block BlockFlow is given). */
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.collectString()
}
