/*
 * Loads the workout for a key from the view model's repository on the IO dispatcher, collecting
 * the flow with a LiveDataObserver bound to the output and code 4.
 */
package app.workout

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.workout.WorkoutViewModel

class LoadWorkoutCollector(
    private val model: WorkoutViewModel,
    private val key: String,
    private val output: MutableLiveData<*>,
) {
    suspend operator fun invoke() {
        FlowUtils.flowOnDispatcher(
            BlockFlow(LoadWorkoutBlock(model.repository, key)),
            IoDispatcher.io,
        ).collect(LiveDataObserver(output, 4))
    }
}
