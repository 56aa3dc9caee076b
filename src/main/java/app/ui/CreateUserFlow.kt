package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.UserVo

/**
 * Emits a loading state, sends the user to the API and emits the mapped response.
 * Any failure along the way is emitted as an error result instead.
 */
class CreateUserFlow(val dataSource: DashboardRepository, val userVo: UserVo) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            // Loading is emitted before the request, so the collector sees it even when createPT
            // throws; the catch then emits the error after it.
            collector.emit(LoadingState())
            val result = dataSource.api.clientRegistrationByGymV2(userVo)
            collector.emit(ResponseMapper.toApiResult(result))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
