/*
 * Passes the query string to updateGymOfferStatus, emitting a loading state first, then the mapped
 * response or, if anything throws, the mapped error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class SearchRequestFlow(
    private val source: DashboardRepository,
    private val query: String,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ResponseMapper.fromResponse(source.api.updateGymOfferStatus(query)))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.fromError(e))
        }
    }
}
