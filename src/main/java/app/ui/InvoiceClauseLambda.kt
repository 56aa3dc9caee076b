/*
 * Sends one invoice-clause update through the repository's client as the body of a flow. It emits
 * a loading state first, then the converted response, or an error result if anything in the try
 * block throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.InvoiceClauseVo

class InvoiceClauseLambda(
    private val repository: DashboardRepository,
    private val clause: InvoiceClauseVo
) : suspend (FlowCollector<ApiResult>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            // Loading is emitted before the client call, so collectors see it even when the update
            // later fails.
            collector.emit(LoadingState())
            val response = repository.client.updateInvoiceClause(clause)
            collector.emit(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ApiResult.toErrorResult(e))
        }
    }
}
