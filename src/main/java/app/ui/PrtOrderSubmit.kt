/*
 * Submits a partner order through updatePartnerOrderPaymentRazorpay and emits a loading state,
 * then either the mapped response or, on any Exception, a mapped error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.PrtOrderVo

class PrtOrderSubmit(
    private val repository: DashboardRepository,
    private val prtOrder: PrtOrderVo
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            // The loading state is emitted before the request starts, so collectors see it even
            // when the call then fails.
            collector.emit(LoadingState())
            val r = repository.api.updatePartnerOrderPaymentRazorpay(prtOrder)
            collector.emit(ApiResult.Companion.mapper.toApiResult(r))
        } catch (e: Exception) {
            collector.emit(ApiResult.Companion.mapper.toErrorResult(e))
        }
    }
}
