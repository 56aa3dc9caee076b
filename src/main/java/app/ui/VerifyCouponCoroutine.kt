/*
 * Flow that emits a loading state first, then the coupon check's result, or an error result when
 * the call throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState

suspend fun DashboardRepository.VerifyCouponCoroutine(code:String) = kotlinx.coroutines.flow.flow {
    try {
        emit(LoadingState())
        emit(ApiResult.fromResponse(api.validateGymOfferCouponCode(code)))
    } catch (e: Exception) {
        emit(ApiResult.fromException(e))
    }
}
