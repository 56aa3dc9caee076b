/*
 * Builds a flow body that emits a loading marker, sends the transaction to the gym payment refund
 * endpoint and emits the mapped response, or a mapped error when any exception is thrown.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.api.ApiResult as NetworkResult
import com.obdazo.ims.model.TxInOutVo
import kotlinx.coroutines.flow.FlowCollector

fun submitTransaction(
    repository: DashboardRepository,
    transaction: TxInOutVo
): suspend FlowCollector<Any?>.() -> Unit = {
    try {
        emit(LoadingState())
        val response = repository.api.saveClientPaymentRefundByGym(transaction)
        val result = NetworkResult.mapResponse(response)
        emit(result)
    } catch (e: Exception) {
        emit(NetworkResult.mapError(e))
    }
}
