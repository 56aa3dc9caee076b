/*
 * Validates a gym offer coupon code given as a string, emitting loading followed by either the
 * mapped response or a mapped error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper

class PostIdRequestLambda(
    private val dataSource: DashboardRepository,
    private val query: String,
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = dataSource.api.validateGymOfferCouponCode(query)
            // ResponseMapper turns the raw validation response into the state that follows
            // loading.
            collector.emit(ResponseMapper.toResultState(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
