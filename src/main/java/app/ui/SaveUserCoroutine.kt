package app.ui

import app.adapters.DashboardRepository
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.UserVo
import app.api.ApiResult
import app.api.LoadingState

/** Emits a loading state, then the API result, or the error if the call fails. */
suspend fun FlowCollector<Any?>.saveUser( adapter: DashboardRepository,entity: UserVo) {
    // The loading state is emitted first, and any Exception from the call or either emit ends in
    // an error emission.
    try {
        emit(LoadingState())
        emit(ApiResult.success(adapter.api.gymAdminChangeForgotPassword(entity)))
    } catch (e : Exception) {
        emit(ApiResult.error(e))
    }
}
