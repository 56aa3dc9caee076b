package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.flow.ResultCollector
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.UserVo

// Emits a loading state, then the mapped response, or the mapped error on failure
fun saveUserBlock(repo: DashboardRepository, user: UserVo): suspend ResultCollector<Any?>.() -> Unit = {
    try {
        emit(LoadingState())
        // If this call throws, no response is emitted; the error result follows the loading state.
        val response: NResponse<*> = repo.api.addGymAdminUser(user)
        emit(ApiResult.fromResponse(response))
    } catch (e: Exception) {
        emit(ApiResult.fromError(e))
    }
}
