/*
 * Runs one paged chat request and reports it through a flow collector: a loading state first, then
 * the mapped response, or the mapped exception if any step throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class FetchPagedLambda(
    private val repository: DashboardRepository,
    private val query: String,
    private val start: Int,
    private val count: Int,
) {























    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {























        try {























            collector.emit(LoadingState())























            // The query, start offset and count go to the request unchanged; no range check is
            // made on them here.
            val response = repository.api.getChatByGymUser(query, start, count)























            collector.emit(ResponseMapper.fromResponse(response))























        } catch (e: Exception) {























            collector.emit(ResponseMapper.fromException(e))























        }























    }

}
