package app.diet

import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import kotlinx.coroutines.CoroutineScope
import app.api.ErrorResult
import app.api.Success
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.network.NetworkException

internal class DietListLoadJob(
    private val viewModel: DietViewModel,
    private val request: RequestVo,
    private val liveData: androidx.lifecycle.MutableLiveData<Any?>
) {
    suspend operator fun CoroutineScope.invoke() {
        // A cached list is published directly, without a request
        viewModel.dietCacheManager.getFoodItemData()?.let {
            val cached = NResponse.success(it)
            // The cached response's own status decides between Success and ErrorResult.
            liveData.value = (if (cached.isSuccess()) Success(cached.data) else ErrorResult(
                NetworkException(cached.message, cached.status)
            ))
            // Returning here skips the network request whenever a cached list exists.
            return
        }

        // Without a cached list, the request runs on the IO dispatcher and its result reaches liveData
        // through DietListObserver.
        FlowUtils.flowOn(BlockFlow(SavePlanRequestLambda(viewModel.repository, request)::invoke), IoDispatcher.dispatcher)
            .collect(DietListObserver(liveData, viewModel, 1))
    }
}
