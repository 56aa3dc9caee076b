/*
 * Flow block that emits LoadingState, then calls verifyGymOtp with both strings, nulls included,
 * and emits the response as mapped by ResponseMapper.toApiResult.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class QueryStringPairLambda(private val repository: DashboardRepository, private val first: String?, private val second: String?) :
    suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.verifyGymOtp(first, second)
            collector.emit(ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }

}
