/*
 * Submits an ExpanseVo when invoked as a suspend block. A BlockFlow wrapping
 * SubmitExpenseContinuation over the view model's repository runs on Dispatchers.IO, and the flow
 * is collected into a FlowEventForwarder built from the result LiveData and the value 5.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import app.ui.FlowEventForwarder
import app.util.FlowUtils
import com.obdazo.ims.features.user.ExpanseViewModel
import com.obdazo.ims.model.ExpanseVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ExpanseSaveLambda(private val model: ExpanseViewModel, private val vo: ExpanseVo,
                        private val result: MutableLiveData<Any>
): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Create cold flow from suspend block
        FlowUtils.flowOn(
            // Start the suspend block on IO dispatcher
            flow = (BlockFlow(SubmitExpenseContinuation(model.repository,vo))),
            dispatcher = Dispatchers.IO
        ).collect(FlowEventForwarder(result,5))

    }
}
