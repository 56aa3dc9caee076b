/*
 * Collects the repository's exercise list filtered by the stored query and sort order, runs its
 * upstream on the IO dispatcher, and forwards each value into the given LiveData through a
 * LiveDataObserver.
 */
package app.workout

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.workout.WorkoutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class CollectFilteredWorkoutsLambda(
    private val viewModel: WorkoutViewModel,
    private val query: String,
    private val sortOrder: String,
    private val liveData: MutableLiveData<*>,
) {
    suspend operator fun invoke() {
        // Query and sort order are fixed at construction, so a different filter needs a new
        // instance.
        viewModel.repository.getFilteredExerciseList(query, sortOrder).flowOn(Dispatchers.IO)
            .collect(LiveDataObserver(liveData, 10))
    }
}
