/*
 * Runs one permissions request for a fixed id and reports it through a flow collector: a loading
 * state first, then the mapped response, or the mapped exception if any step throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class FetchByIdLambda(
    private val repository: DashboardRepository,
    private val id: Int,
) {























    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {























        try {























            collector.emit(LoadingState())























            // This suspends until the request finishes; a throw here skips the result emit and
            // goes straight to the catch.
            val response = repository.api.getGymUserGroupPermissions(id)























            collector.emit(ResponseMapper.fromResponse(response))























        } catch (e: Exception) {























            collector.emit(ResponseMapper.fromException(e))























        }























    }

}
