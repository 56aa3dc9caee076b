/*
 * Feeds a flow collector a loading state, then getWizard's mapped response, or a mapped error if
 * anything throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class FetchDefaultJob(private val api: DashboardRepository) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            val response = api.gymApi.getWizard()
            // Mapping runs inside the try, so a mapping failure also ends as an error emission.
            collector.emit(ResponseMapper.fromResponse(response))
        } catch (e: Exception) { collector.emit(ResponseMapper.fromException(e)) }
    }
}
