/*
 * Emits loading, then the mapped result of generateGymOtp for the stored key, into a flow
 * collector.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class FetchByKeyJob(private val api: DashboardRepository, private val key: String) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            collector.emit(LoadingState())
            // An Exception here skips the response emission, and the catch emits a mapped error
            // instead.
            val response = api.gymApi.generateGymOtp(key)
            collector.emit(ResponseMapper.fromResponse(response))
        } catch (e: Exception) { collector.emit(ResponseMapper.fromException(e)) }
    }
}
