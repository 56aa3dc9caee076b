package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

internal class PerformRequestLambda(
  private val repository: DashboardRepository, private val name: String, private val description: String
) : app.flow.FlowLambda {
  /**
   * Emits loading first, then the mapped response; any exception from the call or those emits
   * becomes a mapped error result.
   */
  override suspend fun invoke(collector: FlowCollector<ApiResult>) {
    try {
      collector.emit(LoadingState())
      val response = repository.api.getExercisePlanDetailV2(name, description)
      collector.emit(ResponseMapper.mapResponse(response))
    } catch (exception: Exception) {
      collector.emit(ResponseMapper.mapError(exception))
    }
  }
}
