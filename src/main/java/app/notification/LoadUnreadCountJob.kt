package app.notification

import androidx.lifecycle.MutableLiveData

class LoadUnreadCountJob(
    private val unreadCountLiveData: MutableLiveData<Any?>,
    private val repository: NotificationRepository
) {

    suspend fun run() {
        // There is no try/catch here, so a failing count query propagates to the caller.
        unreadCountLiveData.postValue(repository.notificationDao.unreadCount())
    }

}
