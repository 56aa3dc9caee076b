package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * shorter and range go to getGymTaxReportDaily unchanged; the flow emits LoadingState first and
 * maps exceptions to an error.
 */
fun DashboardRepository.fetchByRange(
    shorter: String,
    range: String,
): Flow<ApiResult> = flow {
    try {
        emit(LoadingState())
        val response1 = api.getGymTaxReportDaily(shorter, range)
        emit(ResponseMapper.toApiResult(response1))
    } catch (e: Exception) {
        emit(ResponseMapper.toErrorResult(e))
    }
}
