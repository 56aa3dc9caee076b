/*
 * Registers a client through the gym registration call using the UserVo passed to the constructor.
 * The instance is itself a suspend block over FlowCollector. Each run emits loading, then success
 * with the response or an error on exception.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.BaseResponse
import app.api.LoadingState
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.flow.FlowCollector

class UserVoRequest(
    private val services: DashboardRepository,
    private val user: UserVo
) : suspend (FlowCollector<Any?>) -> Unit {
    suspend fun FlowCollector<BaseResponse<*>>.collectUser() {
        try {
            emit(LoadingState())
            val response = services.apiService.clientRegistrationByGymV2(user)
            emit(BaseResponse.success(response))
        } catch (error: Exception) {
            emit(BaseResponse.error(error))
        }
    }

    /** Runs the request into the collector (the block BlockFlow is given). */
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.collectUser()
}
