/*
 * Sends the held notification request to a client inside a flow. It emits a loading state, then a
 * result built from the server response, or from the exception if anything fails.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.NotificationRequestVo
import kotlinx.coroutines.flow.FlowCollector

class SendNotificationLambda(
    private val source: DashboardRepository,
    private val notificationRequest: NotificationRequestVo
) {

    suspend operator fun invoke(flowCollector: FlowCollector<ApiResult>) {
        try {
            flowCollector.emit(LoadingState())
            // The request object passes to the call exactly as it was given to the constructor.
            val raw = source.gymApi.sendNotificationToClient(notificationRequest)
            flowCollector.emit(ApiResult.fromResponse(raw))
        } catch (e: Exception) {
            flowCollector.emit(ApiResult.fromException(e))
        }
    }
}
