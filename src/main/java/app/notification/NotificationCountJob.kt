package app.notification

class NotificationCountJob(
    private val repository: NotificationRepository,
    private val result: NotificationItem
) {

    suspend fun run() {
        val id = repository.notificationDao.insert(result)
        // Writes the generated id back so callers holding result see it.
        result.id = id.toInt()
    }
}
