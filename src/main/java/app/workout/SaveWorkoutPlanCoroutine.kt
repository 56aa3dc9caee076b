/*
 * Saves a workout plan by wrapping the repository's saveWorkoutPlan call in a single-value flow
 * and running that flow on the IO dispatcher. It then collects the result into LiveDataObserver
 * with code 0, which passes it to the given LiveData. run must be called from a coroutine.
 */
package app.workout

import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.WorkoutPlanDataVo
import androidx.lifecycle.MutableLiveData
import app.workout.LiveDataObserver as UserFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SaveWorkoutPlanCoroutine(
    private val viewModel: WorkoutViewModel,
    private val planData: WorkoutPlanDataVo,
    private val liveData: MutableLiveData<Any>
) {
    suspend fun run() {
        viewModel.repository.run {
            // flowOn moves only the emit, and with it the repository call, onto IO, while
            // collection stays on the caller's dispatcher.
            flow {
                emit(saveWorkoutPlan(planData))
            }
        }.flowOn(Dispatchers.IO).collect(
            UserFilter(
                liveData, 0
            )
        )
    }
}
