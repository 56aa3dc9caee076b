package app.notification

import androidx.lifecycle.MutableLiveData
import common.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Jobs in this package reach the DAO directly through notificationDao.
 */
class NotificationRepository(val notificationDao: NotificationDao) {

    val notifications = MutableLiveData<List<NotificationItem>>()

    /** Posted when the stored notifications change; open notification screens reload on it. */
    val notificationEvent = MutableLiveData<Event<NotificationItem>>()

    /** The recent notifications, newest first: loading state, then the list or the error. */
    fun loadRecentNotifications(): Flow<Any> = flow { LoadRecentNotificationsJob(this@NotificationRepository).run(this) }

    /** Saves [item]'s changes (e.g. read): the result or the error. */
    fun loadUnreadCountResponse(item: NotificationItem): Flow<Any> =
        flow { LoadUnreadCountResponseJob(this@NotificationRepository, item).run(this) }

    /** Stores [item] (its id is set) and hands it to [result]. */
    suspend fun sync(item: NotificationItem, result: MutableLiveData<NotificationItem>) {
        withContext(Dispatchers.IO) { NotificationSyncTask(this@NotificationRepository, item).run() }
        result.postValue(item)
        notificationEvent.postValue(Event(item))
    }

    /** The recent notifications, read on the IO dispatcher. */
    suspend fun getNotifications(): List<NotificationItem> =
        withContext(Dispatchers.IO) { notificationDao.recentNotifications() }

    /** A new LiveData that receives the number of unread notifications. */
    fun getAllNotificationCount(): MutableLiveData<Any?> {
        val count = MutableLiveData<Any?>()
        CoroutineScope(Dispatchers.IO).launch { LoadUnreadCountJob(count, this@NotificationRepository).run() }
        return count
    }
}
