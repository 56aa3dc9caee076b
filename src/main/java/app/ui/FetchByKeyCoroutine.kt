package app.ui

import app.adapters.DashboardRepository
import kotlinx.coroutines.flow.FlowCollector
import app.api.ApiResult
import app.api.LoadingState

/** Emits a loading state, then the API result, or the error if the call fails. */
suspend fun FlowCollector<Any?>.fetchByKey( adapter: DashboardRepository,key: String) {
    // The key may be null and is passed to the API unchanged, and any Exception becomes an error
    // emission.
    try {
        emit(LoadingState())
        emit(ApiResult.success(adapter.api.getExpiredSubscriptions(key)))
    } catch (e : Exception) {
        emit(ApiResult.error(e))
    }
}
