/*
 * Builds a cold flow whose block is a SubmitTransactionLambda over the view model's repository and
 * the transfer, with upstream work moved to the IO dispatcher. It then collects every result into
 * the given live data through a FlowValueForwarder.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.TxInOutVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SubmitTransferLambda(
    private val viewModel: UserViewModel,
    private val transfer: TxInOutVo,
    private val liveData: MutableLiveData<ApiResult>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        val response =
            flow(
                SubmitTransactionLambda(
                    viewModel.repository,
                    transfer
                )
            )
                .flowOn(
                    Dispatchers.IO
                )

        response.collect(FlowValueForwarder(liveData,12))
    }
}
