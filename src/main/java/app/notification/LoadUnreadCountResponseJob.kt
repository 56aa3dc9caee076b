package app.notification

import app.api.Success
import com.obdazo.ims.model.NResponse
import kotlinx.coroutines.flow.FlowCollector
import app.api.toErrorResult

class LoadUnreadCountResponseJob(
    private val repository: NotificationRepository,
    private val result: NotificationItem
) {

    /**
     * Emits a single value: Success wrapping the DAO update result, or the mapped exception. There
     * is no LoadingState.
     */
    suspend fun run(emitter: FlowCollector<Any>) {
        try {
            val response = NResponse.success(repository.notificationDao.update(result))
            emitter.emit(Success(response))
        } catch (e: Exception) {
            emitter.emit(e.toErrorResult())
        }
    }

}
