/*
 * Builds a cold flow from a NoArgRequestCoroutine2 block over the view model's repository and runs
 * that block on the IO dispatcher. It then collects every emitted result into the given live data
 * through a LiveDataForwarderB.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RefreshUserLambda(
    private val viewModel: UserViewModel,
    private val liveData: MutableLiveData<ApiResult>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        val response =
            flow(
                NoArgRequestCoroutine2(
                    viewModel.repository
                )
            )
                .flowOn(
                    Dispatchers.IO
                )

        // This suspends until the upstream finishes, with the forwarder running in the caller's
        // context rather than on IO.
        response.collect(LiveDataForwarderB(liveData,17))
    }
}
