package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import app.flow.c_2
import com.obdazo.ims.model.UserVo

// Emits the loading state, then the mapped response or the mapped error
suspend fun c_2<ApiResult>.saveUser(viewModel: DashboardRepository, param: UserVo){
    // Any exception, including one from the loading emit, is emitted as a mapped error instead of
    // thrown.
    try {
        a(LoadingState())
        val response = viewModel.api.removeGymAccount(param)
        a(ResponseMapper.mapResponse(response))
    } catch (e: Exception) {
        a(ResponseMapper.mapError(e))
    }
}
