/*
 * Verifies a forgot-password OTP for the given email or mobile: invoke emits a loading state, then
 * the mapped API response, and any exception is caught and emitted as a mapped error result rather
 * than thrown.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class FetchResponseLambda(
    private val repo: DashboardRepository,
    private val emailMobile: String,
    private val otp: String
) {

    suspend fun invoke(flow: FlowCollector<ApiResult>) {
        try {

            flow.emit(LoadingState())
            val response =
                repo.api.verifyGymAdminForgotPasswordOtp(emailMobile, otp)
            flow.emit(ResponseMapper.toApiResult(response))

        } catch (exception: Exception) {

            flow.emit(ResponseMapper.toErrorResult(exception))

        }
    }
}
