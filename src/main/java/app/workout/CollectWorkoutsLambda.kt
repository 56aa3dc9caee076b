/*
 * Collects the repository's default exercise list, runs its upstream on the IO dispatcher, and
 * forwards each emitted value into the given LiveData through a LiveDataObserver.
 */
package app.workout

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.workout.WorkoutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class CollectWorkoutsLambda(
    private val viewModel: WorkoutViewModel,
    private val liveData: MutableLiveData<*>,
) {
    suspend operator fun invoke() {
        viewModel.repository.getDefaultExerciseList().flowOn(Dispatchers.IO)
            .collect(LiveDataObserver(liveData, 9))
    }
}
