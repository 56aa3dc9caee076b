package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.BasePlanVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the plan request flow on the IO dispatcher and collects its results into [owner].
 */
class BuyPlanCollector(
    private val viewModel: UserViewModel,
    private val plan: BasePlanVo,
    private val owner: MutableLiveData<Any?>
) {
    suspend operator fun invoke() {
        // The plan request executes on IO. Results reach the owner in the caller's context,
        // because flowOn affects only upstream.
        flow(PlanRequestCoroutine(viewModel.repository, plan))
            .flowOn(Dispatchers.IO)
            .collect(CollectTransferResult(owner, 5))
    }
}
