package app.workout

import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.TemplatePlanVo
import androidx.lifecycle.MutableLiveData

class SaveTemplatePlanCoroutine(
    private val viewModel: WorkoutViewModel,
    private val templatePlan: TemplatePlanVo,
    private val liveData: MutableLiveData<Any>
) {
    /**
     * There is no flowOn here, so loadTemplatePlan's flow runs in the caller's context. Results go
     * to UserFilter with tag 2.
     */
    suspend fun run() {
        viewModel.repository.run {
            loadTemplatePlan(templatePlan)
        }.collect(
            UserFilter(
                liveData, 2
            )
        )
    }
}
