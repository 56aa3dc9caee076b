/*
 * Updates a workout plan the same way as the save path, calling updateWorkoutPlan on the IO
 * dispatcher and collecting into LiveDataObserver with code 1. ExerciseEditClickListener launches
 * it from the view model's scope.
 */
package app.workout

import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.WorkoutPlanDataVo
import androidx.lifecycle.MutableLiveData
import app.workout.LiveDataObserver as UserFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateWorkoutPlanCoroutine(
    private val viewModel: WorkoutViewModel,
    private val planData: WorkoutPlanDataVo,
    private val liveData: MutableLiveData<Any>
) {
    suspend fun run() {
        viewModel.repository.run {
            // Only this emit runs on IO, and collection stays on the launching dispatcher.
            flow {
                emit(updateWorkoutPlan(planData))
            }

        }.flowOn(Dispatchers.IO).collect(
            UserFilter(
                liveData, 1
            )
        )
    }
}
