/*
 * Passes the query string to deleteWhatsappTemplate, emitting a loading state first, then the
 * mapped response or, when the call or mapping throws, the mapped error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class StringRequestFlow(
    private val source: DashboardRepository,
    private val query: String,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ResponseMapper.fromResponse(source.api.deleteWhatsappTemplate(query)))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.fromError(e))
        }
    }
}
