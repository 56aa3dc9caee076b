/*
 * Runs the OTP request block on the IO dispatcher through flowOn. Each emitted value is collected
 * in the caller's context and forwarded to the LiveData by FlowEventForwarder in mode 2.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.ExpanseViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

suspend fun sendOtp(viewModel: ExpanseViewModel, countryCode: String, mobile: String, result: MutableLiveData<Any?>) {
    flow(ExpanseRequestBlock(viewModel.repository, countryCode, mobile, null))
        .flowOn(Dispatchers.IO)
        .collect(FlowEventForwarder(result, 2))
}
