/*
 * Emits a loading state, calls saveWizardComplete on the repository's API and then emits the
 * mapped response; if any step throws, it emits the mapped exception instead.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class ResponseMapperCollector(
    private val repository: DashboardRepository
) {

    suspend fun collect(collector: FlowCollector<ApiResult>) {

        try {
            // Loading goes out first, so collectors see it before the request starts.
            collector.emit(LoadingState())

            val response = repository.api.saveWizardComplete()

            collector.emit(
                ResponseMapper.mapSuccess(response)
            )

        } catch (e: Exception) {
            collector.emit(ResponseMapper.mapError(e))
        }
    }
}
