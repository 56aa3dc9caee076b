/*
 * Loads a template plan by collecting the repository's loadTemplatePlan flow into LiveDataObserver
 * with code 2, which feeds the given LiveData. It can be invoked as a suspend function of a
 * coroutine scope or through run, and both do the same work. The scope argument is ignored.
 */
package app.workout

import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.TemplatePlanVo
import androidx.lifecycle.MutableLiveData
import app.workout.LiveDataObserver as UserFilter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SaveTemplatePlanCoroutine(
    private val viewModel: WorkoutViewModel,
    private val templatePlan: TemplatePlanVo,
    private val liveData: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {

    /** The form launched with FlowUtils.launch (the continuation is not used). */
    constructor(
        viewModel: WorkoutViewModel,
        templatePlan: TemplatePlanVo,
        liveData: MutableLiveData<*>,
        continuation: Continuation<*>?
    ) : this(viewModel, templatePlan, liveData)

    override suspend fun invoke(scope: CoroutineScope) = run()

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
