package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.flow.c_2

class KeywordQueryLambda(
    private val repository: DashboardRepository,
    private val keyword: String
) {

    /**
     * Emits loading, then the batch-detail result for keyword; exceptions become an error result
     * and are not rethrown.
     */
    suspend fun invoke(collector: c_2<ApiResult>) {
        try {
            collector.a(LoadingState())
            val response = repository.client.getGymBatchDetail(keyword)
            collector.a(ApiResult.toApiResult(response))
        } catch (e: Exception) {
            collector.a(ApiResult.toErrorResult(e))
        }
    }
}
