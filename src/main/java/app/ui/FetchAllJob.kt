/*
 * Streams one request's outcome into a flow collector: a loading state first, then the mapped
 * response, or a mapped error if anything throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class FetchAllJob(private val api: DashboardRepository) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            // Sent before the call, so collectors see loading even when the request fails.
            collector.emit(LoadingState())
            val response = api.gymApi.getCoachTemplateList()
            collector.emit(ResponseMapper.fromResponse(response))
        } catch (e: Exception) { collector.emit(ResponseMapper.fromException(e)) }
    }
}
