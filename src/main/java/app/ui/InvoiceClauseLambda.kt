package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.flow.c_2
import com.obdazo.ims.model.InvoiceClauseVo

class InvoiceClauseLambda(
    private val repository: DashboardRepository,
    private val clause: InvoiceClauseVo
) {

    /**
     * Emits loading, then the result of saving clause; any exception becomes an error result and
     * is not rethrown.
     */
    suspend fun invoke(collector: c_2<ApiResult>) {
        try {
            collector.a(LoadingState())
            val response = repository.client.updateInvoiceClause(clause)
            collector.a(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            collector.a(ApiResult.toErrorResult(e))
        }
    }
}
