/*
 * Requests the A4 landscape QR file for gymInfo and reports progress as ApiResult values through
 * the given FlowCollector.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.api.ApiResult
import app.mapper.ResponseMapper
import com.obdazo.ims.model.GymInfoVo
import kotlinx.coroutines.flow.FlowCollector

class GymInfoFetchTask(
    private val repository: DashboardRepository,
    private val gymInfo: GymInfoVo
) {

    suspend operator fun invoke(collector: FlowCollector<ApiResult>){
        try {
            // The collector receives LoadingState first, then either the mapped response or an
            // error result.
            collector.emit(LoadingState())
            ResponseMapper.toApiResult(repository.api.getGymQrFileA4Landscape(gymInfo)).let {
                collector.emit(it)
            }

        } catch (e: Exception){
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
