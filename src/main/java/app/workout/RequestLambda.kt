/*
 * Turns one exercise master list request into a stream of results: a loading state first, then the
 * API response as a result, or an exception result if anything fails.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.flow.FlowCollector

class RequestLambda(
    val repository: DashboardRepository,
    val request: RequestVo
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getExerciseMasterList(request)
            val result = ApiResult.fromResponse(response)
            collector.emit(result)
        } catch (ex: Exception) {
            val exceptionResult = ApiResult.fromException(ex)
            collector.emit(exceptionResult)
        }
    }
}
