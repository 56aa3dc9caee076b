/*
 * Emits a loading state, then the invoice clause detail response wrapped as a result; any
 * exception on the way is emitted as an error result instead.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ApiResult>.FetchOrderLambda(
  repo: DashboardRepository
) {
  try {
    this.emit(LoadingState());
    val apiResponse = repo.api.getInvoiceClauseDetail()
    val resource = ApiResult.fromResponse(apiResponse)
    this.emit(resource)

  } catch (e: Exception) {
    this.emit(ApiResult.fromException(e))
  }
}
