/*
 * Loads one week's exercises for a day key from the view model's repository, running the load flow
 * on the IO dispatcher and collecting it with a LiveDataObserver bound to the output and code 3.
 */
package app.workout

import androidx.lifecycle.MutableLiveData
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.workout.WorkoutViewModel

class LoadExerciseCollector(
    private val model: WorkoutViewModel,
    private val dayKey: String,
    private val week: Int,
    private val output: MutableLiveData<*>,
) {
    /**
     * Suspends until the flow finishes.
     */
    suspend operator fun invoke() {
        FlowUtils.flowOnDispatcher(
            BlockFlow(LoadExerciseBlock(week, model.repository, dayKey)),
            IoDispatcher.io,
        ).collect(LiveDataObserver(output, 3))
    }
}
