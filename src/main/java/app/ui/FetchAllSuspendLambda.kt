/*
 * Builds a cold flow that emits LoadingState and then the mapped champions-template list response.
 * An exception while fetching becomes an error result instead of reaching the collector.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DashboardRepository.fetchAll(): Flow<ApiResult> = flow {
    try {
        emit(LoadingState())
        api.getChampionsTemplateList().let { response ->
            emit(ResponseMapper.toApiResult(response))
        }
    } catch (e: Exception) {
        emit(ResponseMapper.toErrorResult(e))
    }
}
