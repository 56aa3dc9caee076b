/*
 * Fills LiveData with workouts in one of two ways. If the cache manager has an entry under its
 * alternate key, that entry is posted at once. Otherwise the repository's default plan flow is
 * collected on the IO dispatcher.
 */
package app.workout

import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.network.NetworkException
import app.workout.ViewModelObserver as ViewModelLoadObserver
import androidx.lifecycle.MutableLiveData
import app.api.ErrorResult
import app.api.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class LoadWorkoutsLambda(
    private val viewModel: WorkoutViewModel,
    private val liveData: MutableLiveData<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null lookup, whether the key is missing or stores null, falls through to the network
        // path.
        val cachedWorkouts = viewModel.workoutCacheManager.responses.get(viewModel.workoutCacheManager.alternateKey)
        if (cachedWorkouts != null) {
            // Cached list is served directly without a network call
            val result = NResponse.success(cachedWorkouts)
            // setValue must be called on the main thread, so invoke must run in a coroutine on the
            // main dispatcher.
            liveData.setValue(
                if (result.isSuccess()) {
                    Success(result.data)
                } else {
                    ErrorResult(
                        NetworkException(
                            result.message,
                            result.status
                        )
                    )
                }
            )
        } else {
            val flow = viewModel.repository.fetchDefaultPlan()
                .flowOn(Dispatchers.IO)

            // flowOn moves only the upstream work to IO. Collection, and so the observer built
            // with liveData, the view model and 0, runs in the coroutine that calls invoke.
            flow.collect(ViewModelLoadObserver(liveData, viewModel, 0))
        }
    }
}
