/*
 * Flow body that saves one champion: it emits a loading state, calls saveChampion with it, then
 * emits the mapped response, or the mapped exception if any step throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.ChampionVo
import kotlinx.coroutines.flow.FlowCollector

class ChampionRequestLambda(
    private val repository: DashboardRepository,
    private val champion: ChampionVo
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            // Emitted first, so collectors see loading before any result.
            collector.emit(LoadingState())
            val response = repository.api.saveChampion(champion)
            collector.emit(ApiResult.mapResponse(response))
        } catch (e: Exception) {
            collector.emit(ApiResult.mapError(e))
        }
    }
}
