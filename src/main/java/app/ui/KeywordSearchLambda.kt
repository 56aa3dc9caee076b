package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.flow.c_2

class KeywordSearchLambda(
    private val repository: DashboardRepository,
    private val keyword: String
) {

    /**
     * Emits loading, then the receipt print data for keyword; exceptions become an error result
     * and are not rethrown.
     */
    suspend fun invoke(collector: c_2<ApiResult>) {
        try {
            collector.a(LoadingState())
            val response = repository.client.getGymClientReceiptPrintData(keyword)
            collector.a(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            collector.a(ApiResult.toErrorResult(e))
        }
    }
}
