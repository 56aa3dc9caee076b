/*
 * Flow block that emits LoadingState, sends the template to saveWhatsappTemplate, and emits the
 * mapped response; collectors get loading first and then one result or one error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ResponseMapper
import com.obdazo.ims.model.MsgTemplateVo

class SubmitMsgTemplateLambda(
    private val repository: DashboardRepository,
    private val template: MsgTemplateVo
) : suspend (FlowCollector<ApiResult>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<ApiResult>) {
        try {
            collector.emit(LoadingState())

            // If this throws, the success emit below is skipped and the catch emits the error
            // result instead.
            val response = repository.api.saveWhatsappTemplate(template)

            collector.emit(ResponseMapper.toApiResult(response))
        } catch (e: Exception) {
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }

}
