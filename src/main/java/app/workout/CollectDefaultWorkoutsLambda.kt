/*
 * Collects the repository's template workout plan list, runs its upstream on the IO dispatcher,
 * and forwards each emitted value into the given LiveData through a LiveDataObserver.
 */
package app.workout

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.workout.WorkoutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class CollectDefaultWorkoutsLambda(
    private val viewModel: WorkoutViewModel,
    private val liveData: MutableLiveData<*>,
) {
    suspend operator fun invoke() {
        // flowOn moves only the upstream to IO, and collect suspends invoke until the flow
        // completes.
        viewModel.repository.getTemplateWorkoutPlanList().flowOn(Dispatchers.IO).collect(LiveDataObserver(liveData, 11))
    }
}
