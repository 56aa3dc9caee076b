package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

// Emits the loading state, then the mapped response or the mapped error
suspend fun FlowCollector<ApiResult>.requestGymVisitors(viewModel: DashboardRepository, param1: String, param2: String){
    // Any exception, including one from the loading emit, is emitted as a mapped error instead of
    // thrown.
    try {
        emit(LoadingState())
        val response = viewModel.api.getGymVisitors(param1, param2)
        emit(ResponseMapper.mapResponse(response))
    } catch (e: Exception) {
        emit(ResponseMapper.mapError(e))
    }
}
