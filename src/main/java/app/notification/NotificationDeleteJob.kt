package app.notification

class NotificationDeleteJob(
    private val repository: NotificationRepository,
    private val result: NotificationItem
) {

    suspend fun run() {
        // Any value returned by insert is ignored here, unlike NotificationCountJob.
        repository.notificationDao.insert(result)
    }

}
