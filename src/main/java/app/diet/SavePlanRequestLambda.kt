/*
 * Flow body that emits LoadingState, then the result of calling getDietItemList with the
 * RequestVo, converted by ApiResult.toApiResult; an exception in either step is emitted through
 * toErrorResult instead.
 */
package app.diet

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.flow.FlowCollector

internal class SavePlanRequestLambda(private val repository: DashboardRepository, private val body: RequestVo) :
    suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ApiResult.toApiResult(repository.api.getDietItemList(body)))
        } catch (e: Exception) {
            collector.emit(ApiResult.toErrorResult(e))
        }
    }
}
