package app.net

import java.util.logging.Logger

/** Logger of the task runner. */
object TaskLog {
    @JvmField
    val logger: Logger = Logger.getLogger(TaskLog::class.java.name)
}
