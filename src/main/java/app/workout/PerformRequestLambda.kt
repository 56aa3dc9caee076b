/*
 * Runs the exercise plan detail request as a flow body. It reports progress and outcome to the
 * collector as exactly two emissions, loading first and then the result.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class PerformRequestLambda(
  private val repository: DashboardRepository, private val name: String, private val description: String
) : app.flow.FlowLambda {
  /**
   * Emits loading first, then the mapped response; any exception from the call
   * becomes a mapped error result.
   */
  override suspend fun invoke(collector: FlowCollector<ApiResult>) {
    collector.emit(LoadingState())
    val result: ApiResult = try {
      val response = repository.api.getExercisePlanDetailV2(name, description)
      ResponseMapper.mapResponse(response)
    } catch (exception: CancellationException) {
      throw exception
    } catch (exception: Exception) {
      ResponseMapper.mapError(exception)
    }
    collector.emit(result)
  }
}
