/*
 * Emits a LoadingState, then the expense-category list response for the request turned into an
 * ApiResult, or an ApiResult built from any exception thrown along the way.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.flow.ResultCollector
import com.obdazo.ims.model.RequestVo

suspend fun ResultCollector<ApiResult>.emitRequest(repository: DashboardRepository, request: RequestVo) {
    try {
        emit(
            LoadingState()
        )
        val response = repository.api.getExpensesCategoryList(
            request
        )
        emit(ApiResult.fromResponse(response))
    } catch (e: Exception) {
        emit(ApiResult.fromException(e))
    }
}
