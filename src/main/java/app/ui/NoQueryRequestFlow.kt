/*
 * Emits a loading state, then the mapped coach list response; any exception from the call or
 * mapping becomes an error result emitted instead.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class NoQueryRequestFlow(
    private val source: DashboardRepository,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ResponseMapper.fromResponse(source.api.getCoachList()))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.fromError(e))
        }
    }
}
