/*
 * An instance has the shape of a flow-builder block and holds its own mobile number and OTP. Each
 * collection of a flow that it drives repeats the verification call. Errors are mapped through
 * ApiResult instead of being thrown.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Verifies the forgot-password OTP [otp] sent to [mobile]: emits LoadingState, then the result.
 */
class FetchByRangeSuspendLambda(
    private val repository: DashboardRepository,
    private val mobile: String,
    private val otp: String
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            collector.emit(ApiResult.toApiResult(repository.api.verifyGymAdminForgotPasswordOtp(mobile, otp)))
        } catch (e: Exception) {
            collector.emit(ApiResult.toErrorResult(e))
        }
    }
}
