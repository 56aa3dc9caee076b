/*
 * Sends a decline request for one order id on the IO dispatcher and copies each emitted result
 * into the given live data.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun CoroutineScope.DeclineOrderLambda(
  ctx: UserViewModel,
  orderid: String,
  declineOrderResult: MutableLiveData<ApiResult>
) {
  val repository = ctx.repository
  // Only the request runs on IO; collect stays in the caller's context, which must be the main
  // thread for setting value.
  flow<ApiResult> { DeclineOrderRequest(repository, orderid, "Decline") }
      .flowOn(Dispatchers.IO)
      .collect { result -> declineOrderResult.value = result }
}
