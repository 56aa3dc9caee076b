/*
 * Builds a cold flow that calls getCityDdl with the query each time it is collected. It emits
 * LoadingState and then the mapped response, or a mapped error if the call throws.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DashboardRepository.fetchById(query: String): Flow<ApiResult> = flow {
    try {
        emit(LoadingState())
        api.getCityDdl(query).let { response ->
            emit(ResponseMapper.toApiResult(response))
        }
    } catch (e: Exception) {
        emit(ResponseMapper.toErrorResult(e))
    }
}
