/*
 * Saves an expense category and reports progress into a flow: a loading state first, then either
 * the API result or, on any exception, an error result built from it.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.ExpanseCategoryVo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun fetchExpanseCategory(
    collector: FlowCollector<Any>,
    repository: DashboardRepository,
    category: ExpanseCategoryVo,
) {
    try {
        collector.emit(LoadingState())
        val response = repository.api.saveExpensesCategory(category)
        collector.emit(ApiResult.fromResponse(response))
    } catch (e: Exception) {
        collector.emit(ApiResult.fromException(e))
    }
}
