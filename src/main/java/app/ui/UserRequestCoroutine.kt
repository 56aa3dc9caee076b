/*
 * Saves a user through the gym save call, emitting a loading state, then the mapped response, or
 * an error result on exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ApiResult>.userRequestCoroutine(
    repository: DashboardRepository,
    user: UserVo,
) {
    val ApiResult = ApiResult.mapper
    try {
        emit(LoadingState())
        val rs = repository.api.saveGym(user)
        emit(ApiResult.toResultState(rs))
    } catch (ex: Exception) {
        emit(ApiResult.toErrorResult(ex))
    }
}
