/*
 * Saves a batch through the API inside a cold flow, emitting LoadingState before the request and
 * then the mapped response. An exception becomes an error result, and collecting the flow twice
 * sends the batch twice.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import com.obdazo.ims.model.BatchVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun DashboardRepository.submitBatch(batchVo: BatchVo): Flow<ApiResult> = flow {
    try {
        emit(LoadingState())
        api.saveGymBatch(batchVo).let { response ->
            emit(ResponseMapper.toApiResult(response))
        }
    } catch (e: Exception) {
        emit(ResponseMapper.toErrorResult(e))
    }
}
