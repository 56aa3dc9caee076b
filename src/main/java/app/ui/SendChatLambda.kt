/*
 * Flow builder block that emits a loading state, sends the given chat through saveChatByGymUser,
 * and emits the mapped response. Any exception from the call or an emit becomes a single mapped
 * error emission.
 */
package app.ui

import app.adapters.DashboardRepository
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.model.ChatVo
import kotlinx.coroutines.flow.FlowCollector

class SendChatLambda(
    private val repository: DashboardRepository,
    private val chat: ChatVo
) : suspend (FlowCollector<ApiResult>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<ApiResult>
    ) {

        try {

            collector.emit(LoadingState())

            // The request is made only after the loading state has been emitted, so collectors see
            // loading first.
            val response =
                repository.api.saveChatByGymUser(chat)

            collector.emit(
                ApiResult.mapResponse(response)
            )

        } catch (e: Exception) {

            collector.emit(
                ApiResult.mapError(e)
            )
        }
    }
}
