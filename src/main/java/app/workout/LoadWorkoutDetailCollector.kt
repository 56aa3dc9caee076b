/*
 * Loads workout detail for a key and a detail key from the view model's repository on the IO
 * dispatcher, collecting the flow with a LiveDataObserver bound to the output and code 6.
 */
package app.workout

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.workout.WorkoutViewModel

class LoadWorkoutDetailCollector(
    private val model: WorkoutViewModel,
    private val key: String,
    private val detailKey: String,
    private val output: MutableLiveData<*>,
) {
    suspend operator fun invoke() {
        FlowUtils.flowOnDispatcher(
            BlockFlow(LoadWorkoutDetailBlock(model.repository, key, detailKey)),
            IoDispatcher.io,
        ).collect(LiveDataObserver(output, 6))
    }
}
