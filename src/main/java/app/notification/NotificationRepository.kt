package app.notification

import androidx.lifecycle.MutableLiveData as e0_2

/**
 * Jobs in this package reach the DAO directly through notificationDao.
 */
class NotificationRepository(val notificationDao: NotificationDao) {

    val notifications = e0_2<List<NotificationItem>>()

}
