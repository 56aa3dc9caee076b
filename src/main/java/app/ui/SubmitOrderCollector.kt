package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.OrderVo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a loading state, then the mapped result of submitting [order];
 * on failure emits the mapped error and prints the stack trace.
 */
class SubmitOrderCollector(
    private val repository: DashboardRepository,
    private val order: OrderVo
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.saveClientOrderAndApproveV2(order)
            collector.emit(ApiResult.mapResponse(response))
        } catch (e: Exception) {
            // Collectors receive the mapped error first. Printing the stack trace afterwards only
            // adds a local log and leaves the emitted result unchanged.
            collector.emit(ApiResult.mapError(e))
            e.printStackTrace()
        }
    }
}
