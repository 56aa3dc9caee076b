/*
 * Calls getRefundPolicyPageInfo with no arguments and reports the outcome to a FlowCollector: a
 * loading state, then the mapped result.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.NResponse

class NoArgFetchLambda(private val repository: DashboardRepository) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            // Failures from the call or the NResponse cast are emitted as an error result instead
            // of propagating.
            val response = repository.api.getRefundPolicyPageInfo() as NResponse
            collector.emit(ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
