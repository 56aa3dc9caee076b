/*
 * Flow block that emits LoadingState, requests getSmsHistoryReport with the request, and emits the
 * response as mapped by ResponseMapper.toApiResult.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.RequestVo

class SubmitRequestLambda3(private val repository: DashboardRepository, private val request: RequestVo) :
    suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())
            val response = repository.api.getSmsHistoryReport(request)
            collector.emit(ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }

}
