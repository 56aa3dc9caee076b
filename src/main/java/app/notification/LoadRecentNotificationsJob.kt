package app.notification

import app.api.LoadingState
import app.api.Success
import com.obdazo.ims.model.NResponse
import kotlinx.coroutines.flow.FlowCollector
import app.api.toErrorResult

class LoadRecentNotificationsJob(private val repository: NotificationRepository) {

    /**
     * Emits LoadingState, then either Success with the recent list or the exception passed through
     * toErrorResult().
     */
    suspend fun run(emitter: FlowCollector<Any>) {
        try {
            emitter.emit(LoadingState())
            val res = NResponse.success(repository.notificationDao.recentNotifications())
            emitter.emit(Success(res))
        }catch (e: Exception) {
            emitter.emit(e.toErrorResult())
        }
    }

}
