/*
 * Flow builder block that emits a loading state and then the mapped terms-and-conditions page
 * response. An exception from the call or from either emit is turned into a mapped error emission
 * instead of propagating.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class LoadDataLambda2(
    private val repository: DashboardRepository
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<ApiResult>
    ) {

        try {

            collector.emit(LoadingState())

            val response =
                repository.api.getTermAndConditionsPageInfo()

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
