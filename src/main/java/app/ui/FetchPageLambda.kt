/*
 * Works as a flow builder block: it emits a loading state, runs one of two OTP verification calls
 * with the key and type, and emits the mapped response. If that call or any emit throws an
 * exception, it emits a mapped error instead of letting it propagate.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class FetchPageLambda(
    private val mode: Int,
    private val repository: DashboardRepository,
    private val key: String,
    private val type: String
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<ApiResult>
    ) {

        try {

            collector.emit(LoadingState())

            val response =
                when (mode) {
                    // Only mode 0 selects verifyClientOtp. Any other value, such as 1 or -1, falls
                    // to the forgot-password verification.
                    0 -> repository.api.verifyClientOtp(key, type)
                    else -> repository.api.verifyClientForgotPasswordOtp(key, type)
                }

            collector.emit(
                ApiResult.mapResponse(response)
            )

        } catch (e: Exception) {
            collector.emit(
                ApiResult.mapError(e)
            )
        }
    }
}
