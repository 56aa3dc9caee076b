package app.net

import java.util.logging.Logger

/** Logger of the network frame code. */
object NetLog {
    @JvmField
    val logger: Logger = Logger.getLogger(NetLog::class.java.name)
}
