package app.notification

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationSyncTask(
    private val repository: NotificationRepository,
    private val result: NotificationItem
) {

    // runs the insert on the global scope and waits until it has finished
    suspend fun run() {
        // This job isn't a child of the caller: cancelling run stops the wait, not the insert.
        GlobalScope.launch {
            val countJob = NotificationCountJob(repository, result)
            countJob.run()
        }.join()
    }
}
