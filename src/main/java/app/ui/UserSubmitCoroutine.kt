/*
 * Sends the given user to the gym admin password change request and reports through a flow
 * collector: a loading state first, then the mapped response, or the mapped error if the call or
 * mapping throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.flow.FlowCollector

class UserSubmitCoroutine(val dataSource: DashboardRepository, val user: UserVo) {
    suspend fun  submit(collector: FlowCollector<ApiResult>){
        try {
            // Emitted before the request, so collectors see the loading state even when the call
            // then fails.
            collector.emit(LoadingState())
            val response = dataSource.api.gymAdminChangePassword(user)
            val result = ResponseMapper.mapResponse(response)
            collector.emit(result)
        }catch (e: Exception){
            val result = ResponseMapper.mapError(e)
            collector.emit(result)
        }
    }
}
