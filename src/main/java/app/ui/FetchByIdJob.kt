/*
 * Runs one id-keyed request into a flow collector, emitting loading, then the mapped response or
 * the mapped exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class FetchByIdJob(private val api: DashboardRepository, private val id: Int) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            // The id given at construction is passed straight through, with no check.
            val response = api.gymApi.getWhatsappTemplateListForClient(id)
            collector.emit(ResponseMapper.fromResponse(response))
        } catch (e: Exception) { collector.emit(ResponseMapper.fromException(e)) }
    }
}
