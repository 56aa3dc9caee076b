package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * Flow body of the OTP resend on the new-customer screen: LoadingState, then the result of
 * generating a new OTP for the mobile number. The customer id is kept with the request but the
 * endpoint takes the number only.
 */
class DeleteItem(
    val id: Int,
    private val repository: DashboardRepository,
    private val mobile: String,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ApiResult.fromResponse(repository.api.generateClientOtp(mobile)))
        } catch (e: Exception) {
            collector.emit(ApiResult.fromException(e))
        }
    }
}
