/*
 * Calls performRequest with the key and value and runs the upstream work on IO. It collects the
 * flow into the LiveData with a LiveDataObserver given 8, where SubmitRequestLambda passes 7.
 */
package app.workout

import com.obdazo.ims.features.workout.WorkoutViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class UpdateWorkoutLambda(
    private val viewModel: WorkoutViewModel,
    private val key: String,
    private val value: String,
    private val liveData: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.performRequest(key, value)
            .flowOn(Dispatchers.IO).collect(LiveDataObserver(liveData, 8))
    }
}
