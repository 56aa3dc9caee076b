package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.UserVo

// Emits the loading state, then the mapped response or the mapped error
suspend fun FlowCollector<ApiResult>.saveUser(viewModel: DashboardRepository, param: UserVo){
    // Any exception, including one from the loading emit, is emitted as a mapped error instead of
    // thrown.
    try {
        emit(LoadingState())
        val response = viewModel.api.removeGymAccount(param)
        emit(ResponseMapper.mapResponse(response))
    } catch (e: Exception) {
        emit(ResponseMapper.mapError(e))
    }
}
