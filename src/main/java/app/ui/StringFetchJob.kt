/*
 * Wraps the stored key in a request object, calls getWhatsappTemplateList, and emits loading, then
 * the mapped response or error.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector
import com.obdazo.ims.model.RequestVo

class StringFetchJob(private val api: DashboardRepository, private val key: String) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            // A fresh RequestVo is built for each call, with only Keyword set from the key.
            val response = api.gymApi.getWhatsappTemplateList(RequestVo().apply { Keyword = key })
            collector.emit(ResponseMapper.fromResponse(response))
        } catch (e: Exception) { collector.emit(ResponseMapper.fromException(e)) }
    }
}
