/*
 * Flow builder body that fetches the partner receipt print data for a key and emits Loading, then
 * the response or the error, each as an ApiResult.
 */
package app.ui

import app.api.ApiResult
import app.api.LoadingState as Loading
import com.obdazo.ims.model.NResponse
import kotlinx.coroutines.flow.FlowCollector
import app.adapters.DashboardRepository

// Emits a loading state, then the mapped response, or the mapped error on failure.
class FetchLambda(private val repository: DashboardRepository, private val key: String):
    suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(Loading())
            val response: NResponse<*> = repository.api.getPartnerReceiptPrintV2(key)
            collector.emit(ApiResult.fromResponse(response))
        } catch (e: Exception) {
            // A thrown exception is mapped by ApiResult.fromException and emitted, so the
            // collector gets an error value and the flow ends normally.
            collector.emit(ApiResult.fromException(e))
        }
    }
}
