/*
 * Calls generateGymAdminForgotPasswordOtp with key and reports a LoadingState, then the mapped
 * ApiResult, to the supplied collector.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import app.mapper.ResponseMapper
import kotlinx.coroutines.flow.FlowCollector

class StringFetchTask(
    private val repository: DashboardRepository,
    private val key: String
) {

    suspend operator fun invoke( collector: FlowCollector<ApiResult>){
        try {
            collector.emit(LoadingState())
            ResponseMapper.toApiResult(repository.api.generateGymAdminForgotPasswordOtp(key)).let {
                collector.emit(it)
            }

        } catch (e: Exception){
            collector.emit(ResponseMapper.toErrorResult(e))
        }
    }
}
