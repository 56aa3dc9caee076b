/*
 * Builds a cold flow that submits the order request through SubmitOrderSuspend on the IO
 * dispatcher. It then collects each emitted result into the given live data through a
 * LiveDataForwarder, suspending until the upstream completes.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.OrderRequestVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SubmitOrderLambda2(
    private val viewModel: UserViewModel,
    private val request: OrderRequestVo,
    private val liveData: MutableLiveData<ApiResult>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        val response =
            flow(
                { SubmitOrderSuspend(this,
                    viewModel.repository,
                    request
                ) }
            )
                .flowOn(
                    Dispatchers.IO
                )

        response.collect(LiveDataForwarder(liveData,22))
    }
}
