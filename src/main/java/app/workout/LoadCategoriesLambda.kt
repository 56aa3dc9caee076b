/*
 * Supplies the category data to a LiveData. A cached list is served at once when one exists;
 * otherwise the data is fetched from the repository on the IO dispatcher.
 */
package app.workout

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success
import app.util.FlowUtils
import app.flow.BlockFlow
import app.coroutines.IoDispatcher
import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.network.NetworkException
import com.obdazo.ims.model.NResponse

internal class LoadCategoriesLambda(
  private val viewModel: WorkoutViewModel, private val liveData: MutableLiveData<ApiResult>
) {
  suspend fun run() {
    val responses = viewModel.workoutCacheManager.responses
    val cached = responses[viewModel.workoutCacheManager.key]
    // A missing or empty cached list counts as a miss, so an empty cache always triggers a network
    // load.
    if (cached != null && cached.isNotEmpty()) {
      // The cached list is wrapped as a success response, so the Success branch is the expected
      // outcome.
      val liveResponse = NResponse.success(cached)
      liveData.value = if (liveResponse.isSuccess()) {
        Success(liveResponse.data)
      } else {
        ErrorResult(NetworkException(liveResponse.message, liveResponse.status))
      }
      // Returning here skips the network load entirely on a cache hit.
      return
    }

    // Loads on IoDispatcher.dispatcher and posts results to liveData.
    FlowUtils
      .flowOn(BlockFlow(GymInfoObserver(viewModel.repository)), IoDispatcher.dispatcher)
      .collect(ViewModelObserver(liveData, viewModel, 1))
  }
}
