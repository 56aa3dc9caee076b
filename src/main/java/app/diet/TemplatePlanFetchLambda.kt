package app.diet

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.model.TemplatePlanVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.Continuation

/**
 * Saves a diet plan as a template (TemplatePlanSaveJob) and sets each result on [result]: loading
 * first, then the saved template or the error.
 */
class TemplatePlanFetchLambda(
    private val viewModel: DietViewModel,
    private val template: TemplatePlanVo,
    private val result: MutableLiveData<Any?>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow { TemplatePlanSaveJob(viewModel.repository, template).invoke(this) }
            .flowOn(Dispatchers.IO)
            .collect { result.value = it }
    }
}
