package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.RequestVo

/**
 * A suspending coroutine extension function that requests plans from a client service.
 * It emits the loading state and then retrieves the plan list, emitting it as an API result.
 */
    suspend fun FlowCollector<Any>.fetchBasePlans(client: DashboardRepository, vo: RequestVo) {
        // A failed request is emitted as an error result rather than thrown. Unlike approveOrder,
        // nothing is printed.
        try {
            // The loading state is emitted first, before the plan list is requested.
            emit(LoadingState())
            val response = client.api.getBasePlanList(vo)
            val result = ApiResult.fromResponse(response)
            emit(result)

        } catch (e: Exception) {
            emit(ApiResult.error(e))
        }
    }

/** The base-plan list request of fetchBasePlans as a flow body object. */
class RequestCoroutine(
    private val client: DashboardRepository,
    private val vo: RequestVo,
    continuation: kotlin.coroutines.Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.fetchBasePlans(client, vo)
}
