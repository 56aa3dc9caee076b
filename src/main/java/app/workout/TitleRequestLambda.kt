/*
 * Fetches the exercise plan list sorted by title as a flow body. It emits loading, then either the
 * mapped response or the mapped error.
 */
package app.workout

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.RequestVo

internal class TitleRequestLambda(private val repository: DashboardRepository) : app.flow.FlowLambda {

  override suspend fun invoke(collector: FlowCollector<ApiResult>) {
    // The try also wraps both emits, so any exception raised while emitting is mapped to an error
    // result as well.
    try {
      collector.emit(LoadingState())
      val response = repository.api.getExercisePlanList(RequestVo().apply {
        sortBy("Title")
      })
      collector.emit(ResponseMapper.mapResponse(response))
    } catch (exception: Exception) {
      collector.emit(ResponseMapper.mapError(exception))
    }
  }

}
