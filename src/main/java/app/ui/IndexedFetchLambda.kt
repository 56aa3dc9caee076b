/*
 * Runs one request through the repository's api as a suspending function over a FlowCollector. It
 * emits a loading state first, then either the mapped response or the mapped error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.NResponse

class IndexedFetchLambda(
    private val code: Int,
    private val repository: DashboardRepository,
    private val key: String,
    private val value: String
) : suspend (FlowCollector<ApiResult>) -> Unit {
    /**
     * Any exception, including a ClassCastException from the NResponse cast, becomes an error
     * emission rather than escaping to the caller.
     */
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getClientExercisePlanDetail(key, value, code) as NResponse
            collector.emit(ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
