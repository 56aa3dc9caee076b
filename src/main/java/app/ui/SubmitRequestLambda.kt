/*
 * Requests the template list for the held request inside a flow. It emits a loading state before
 * the call, then one result built from the response or from a caught exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.flow.FlowCollector

class SubmitRequestLambda(
    private val source: DashboardRepository,
    private val request: RequestVo
) {
    suspend operator fun invoke(flowCollector: FlowCollector<ApiResult>) {
        try {
            flowCollector.emit(LoadingState())

            val raw = source.gymApi.getWhatsappTemplateList(request)
            flowCollector.emit(ApiResult.fromResponse(raw))
        } catch (e: Exception) {
            // Errors are reported as a value in the flow rather than thrown to the collector.
            flowCollector.emit(ApiResult.fromException(e))
        }
    }
}
