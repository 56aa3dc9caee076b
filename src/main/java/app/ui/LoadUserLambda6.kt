/*
 * Builds a cold flow whose block is a VerifyCouponCoroutine over the view model's repository and
 * the query. It moves that upstream work to the IO dispatcher and collects the results into the
 * given live data through a FlowEventForwarder.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoadUserLambda6(
    private val viewModel: UserViewModel,
    private val query: String,
    private val liveData: MutableLiveData<ApiResult>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        val response =
            flow(
                VerifyCouponCoroutine(
                    viewModel.repository,
                    query
                )
            )
                .flowOn(
                    Dispatchers.IO
                )

        // Collecting suspends this call until the upstream block completes. flowOn affects only
        // the upstream, so the forwarder runs in the caller's context.
        response.collect(FlowEventForwarder(liveData,27))
    }
}
