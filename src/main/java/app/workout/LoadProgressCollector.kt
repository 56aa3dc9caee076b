/*
 * Loads progress for a key from the view model's repository, running the load flow on the IO
 * dispatcher and collecting it with a LiveDataObserver bound to the output and code 5.
 */
package app.workout

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.workout.WorkoutViewModel

class LoadProgressCollector(
    private val model: WorkoutViewModel,
    private val key: String,
    private val output: MutableLiveData<*>,
) {
    suspend operator fun invoke() {
        FlowUtils.flowOnDispatcher(
            BlockFlow(LoadProgressBlock(model.repository, key)),
            IoDispatcher.io,
        ).collect(LiveDataObserver(output, 5))
    }
}
