/*
 * Wraps one OTP request as a flow body: it emits a loading state, then the mapped API response, or
 * the mapped error if anything in the try throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class ConditionalRequestFlow(
    private val flag: Int,
    private val source: DashboardRepository,
    private val query: String,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            // Any nonzero flag, such as 1, calls the forgot-password OTP endpoint; only 0 calls
            // the plain client OTP endpoint.
            collector.emit(
                ResponseMapper.fromResponse(
                    if (flag != 0) source.api.generateClientForgotPasswordOtp(query)
                        else source.api.generateClientOtp(query)
                )
            )
        } catch (e: Exception) {
            collector.emit(ResponseMapper.fromError(e))
        }
    }
}
