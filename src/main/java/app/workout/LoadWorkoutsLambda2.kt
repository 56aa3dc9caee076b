/*
 * Collects the exercise flow from the view model's repository on the IO dispatcher and hands each
 * value to a LiveDataObserver built around the given LiveData.
 */
package app.workout

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.workout.WorkoutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class LoadWorkoutsLambda2(
    val viewModel: WorkoutViewModel,
    val observer: MutableLiveData<Any>
) {
    suspend operator fun invoke() {
        viewModel.repository
            .fetchExercises()
            .flowOn(Dispatchers.IO)
            .collect(LiveDataObserver(observer, 12))
    }
}
