/*
 * Runs the order request for the user view model. It wraps an OrderRequestCoroutine in a
 * BlockFlow, moves it onto IoDispatcher's dispatcher, and collects its results into the owner
 * LiveData through an ExpanseCollector.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.OrderVo
import app.util.FlowUtils
import app.coroutines.IoDispatcher

class OrderLoadLambda(
    private val viewModel: UserViewModel,
    private val order: OrderVo,
    private val owner: MutableLiveData<*>
) {

    /**
     * Only the repository is taken from the view model; the request and its dispatcher are built
     * anew on each call.
     */
    suspend fun invoke() {
        FlowUtils.flowOn(
            BlockFlow(
                OrderRequestCoroutine(
                    viewModel.repository,
                    order
                )
            ), IoDispatcher.dispatcher
        )
            .collect(ExpanseCollector(owner, 12))
    }
}
