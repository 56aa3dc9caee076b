package app.workout

import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.network.NetworkException
import androidx.lifecycle.e0_2
import app.api.ErrorResult
import app.api.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class LoadWorkoutsLambda(
    private val viewModel: WorkoutViewModel,
    private val liveData: e0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The entry must be a List or null; any other type fails this cast. Null means nothing is
        // cached, so only then is the default plan fetched.
        val cachedWorkouts = viewModel.workoutCacheManager.responses.get(viewModel.workoutCacheManager.key) as List<*>?
        if (cachedWorkouts != null) {
            // Cached list is served directly without a network call
            val result = NResponse.toResponse(cachedWorkouts)
            liveData.j(
                if (result.isSuccess()) {
                    Success(result)
                } else {
                    // A cached list that does not map to a successful response is reported as an
                    // error carrying its message and status.
                    ErrorResult(
                        NetworkException(
                            result.getMessage(),
                            result.getStatus()
                        )
                    )
                }
            )
        } else {
            val flow = viewModel.repository.fetchDefaultPlan()
                .flowOn(Dispatchers.IO)

            // Only the upstream fetch runs on Dispatchers.IO; the observer receives values in the
            // calling coroutine's context.
            flow.collect(ViewModelLoadObserver(liveData, viewModel, 0))
        }
    }
}
