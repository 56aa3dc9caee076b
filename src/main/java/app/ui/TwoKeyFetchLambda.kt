/*
 * Passes a key and a value to checkGymMobileExists and emits loading, then the mapped response, to
 * the given collector.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.NResponse

class TwoKeyFetchLambda(
    private val repository: DashboardRepository,
    private val key: String,
    private val value: String
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            // Both strings are forwarded unchanged in constructor order. An exception here or in
            // the cast is emitted through toErrorResult.
            val response = repository.api.checkGymMobileExists(key, value) as NResponse
            collector.emit(ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
