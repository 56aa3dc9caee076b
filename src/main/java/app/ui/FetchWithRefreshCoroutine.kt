package app.ui

import app.adapters.DashboardRepository
import kotlinx.coroutines.flow.FlowCollector
import app.api.ApiResult
import app.api.LoadingState

/** Emits a loading state, then the API result, or the error if the call fails. */
suspend fun FlowCollector<Any?>.fetchWithRefresh( adapter: DashboardRepository,key: String,frsh: Boolean) {
    // The loading state is emitted first, and any Exception from the call or either emit ends in
    // an error emission.
    try {
        emit(LoadingState())
        emit(ApiResult.success(adapter.api.activeDeactiveBasePlan(key,frsh)))
    } catch (e : Exception) {
        emit(ApiResult.error(e))
    }
}
