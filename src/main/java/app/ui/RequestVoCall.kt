/*
 * Fetches the gym admin users list, emitting loading first, then success with the response or an
 * error when the call or emit throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.BaseResponse
import app.api.LoadingState
import com.obdazo.ims.model.RequestVo
import kotlinx.coroutines.flow.FlowCollector

class RequestVoCall(
    private val services: DashboardRepository
) {
    suspend fun FlowCollector<BaseResponse<*>>.collectRequestVo() {
        try {
            emit(LoadingState())
            // A new RequestVo is built on every collection and sortBy is applied before it is
            // sent.
            val request = RequestVo().apply { sortBy() }
            val response = services.apiService.getGymAdminUsersList(request)
            emit(BaseResponse.success(response))
        } catch (error: Exception) {
            emit(BaseResponse.error(error))
        }
    }
}
