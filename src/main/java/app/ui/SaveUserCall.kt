/*
 * Emits a loading state, then the mapped result of adding a gym admin user through the
 * repository's API; any exception is mapped to an error result instead.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.UserVo
import app.mapper.ResponseMapper

suspend fun FlowCollector<ApiResult>.SaveUserCall(
    repository: DashboardRepository,
    userVo: UserVo,
) = try {
    emit(LoadingState())
    val response = repository.api.addGymAdminUser(userVo)
    emit(ResponseMapper.mapResponse(response))
} catch (e: Exception) {
    emit(ResponseMapper.mapError(e))
}
