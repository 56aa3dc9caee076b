/*
 * Sends a RequestVo through the view model's repository and collects the resulting flow into the
 * given LiveData with a LiveDataObserver.
 */
package app.workout

import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.RequestVo
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SubmitRequestLambda(
    private val viewModel: WorkoutViewModel,
    private val request: RequestVo,
    private val liveData: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The second argument selects which result handler the observer runs
        viewModel.repository.request(request)
            .flowOn(Dispatchers.IO).collect(
                LiveDataObserver(
                    liveData,
                    7
                )
            )
    }
}
