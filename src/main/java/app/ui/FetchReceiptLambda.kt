/*
 * Emits a loading state, then the response of gymApi.deleteGymBatch for the query wrapped by
 * ApiResult.toApiResult; any exception thrown instead is emitted as an error result.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.flow.ResultCollector
import com.obdazo.ims.model.NResponse

suspend fun ResultCollector<ApiResult>.fetchReceipt(viewModel: DashboardRepository, query: String) {
    try {
        emit(LoadingState())
        val response: NResponse<*> = viewModel.gymApi.deleteGymBatch(query)
        emit(ApiResult.toApiResult(response))
    } catch (e: Exception) {
        emit(ApiResult.fromException(e))
    }
}
