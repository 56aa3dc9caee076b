package app.ui

import androidx.lifecycle.MutableLiveData as e0_2
import app.flow.BlockFlow as e_2
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.OrderVo
import app.util.FlowUtils as a_2
import app.coroutines.IoDispatcher as i0_2

class OrderLoadLambda(
    private val viewModel: UserViewModel,
    private val order: OrderVo,
    private val owner: e0_2<*>
) {

    /**
     * Runs OrderRequestCoroutine on the view model's repository for this order and sends its
     * output to an ExpanseCollector bound to owner.
     */
    suspend fun invoke() {
        a_2.f(
            e_2(
                OrderRequestCoroutine(
                    viewModel.repository,
                    order
                )
            ), i0_2.b
        )
            .collect(ExpanseCollector(owner, 12))
    }
}
