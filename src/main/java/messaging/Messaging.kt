package messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/** A service that handles one message intent at a time; [finishTask] ends the work for an intent. */
abstract class IntentTaskService : Service() {
    fun finishTask(intent: Intent) {
        stopSelf()
    }
}

/** Hands message intents to the app's messaging service. */
object BroadcastProcessor {
    /** Starts the messaging service with the intent; the task gives -1 when it started, 404 when no service took it. */
    @JvmStatic
    fun bindToMessagingService(context: Context, intent: Intent): Task<Int> =
        Tasks.forResult(if (context.startService(intent) != null) -1 else 404)
}

/** Runs message-handling work; every kind runs it at once on the calling thread. */
class MessagingExecutor(val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}

/** Keeps one running request per key (the sender id). */
class RequestDeduplicator {
    val pendingRequests: MutableMap<String, Task<*>> = HashMap()
}
