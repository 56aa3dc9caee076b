/*
 * Saves one workout category as a suspend step that a flow builder can call. The category is
 * posted through the repository's API. Both the response and any caught exception become an
 * ApiResult, so a failure reaches the collector as a value.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.WCategoryVo
import kotlinx.coroutines.flow.FlowCollector

class FetchCategoryLambda (private val service: DashboardRepository,val category: WCategoryVo){

    // Emits a loading state, then the API result or the error
    suspend fun invoke(flowCollector: FlowCollector<Any>) {
        try {
            flowCollector.emit(LoadingState())
            val response=service.api.saveExercisePlanCategory(category)
            flowCollector.emit(ApiResult.fromResponse(response))
        } catch (e: Exception) {
            flowCollector.emit(ApiResult.fromException(e))
        }
    }
}
