package app.diet

import app.api.ErrorResult
import app.api.Success
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.network.NetworkException

internal class DietListLoadJob(
    private val viewModel: DietViewModel,
    private val request: RequestVo,
    private val liveData: androidx.lifecycle.e0_2
) {
    suspend operator fun ze.x_2.invoke() {
        // A cached list is published directly, without a request
        viewModel.dietCacheManager.getFoodItemData()?.let {
            val cached = NResponse.success(it)
            // The cached response's own status decides between Success and ErrorResult.
            liveData.j(if (cached.isSuccess) Success(cached) else ErrorResult(
                NetworkException(cached.message, cached.status)
            ))
            // Returning here skips the network request whenever a cached list exists.
            return
        }

        // Without a cached list, the request runs on ze.i0_2.b and its result reaches liveData
        // through DietListObserver.
        k6.a_2.f(cf.e_2(SavePlanRequestLambda(viewModel.repository, request)), ze.i0_2.b)
            .a(DietListObserver(liveData, viewModel, 1))
    }
}
