package i4

/**
 * A stored crash or hang report. Reports are ordered newest first, and a report without a
 * [timestamp] sorts before any report that has one.
 */
open class CrashReport(val timestamp: Long?) {

    fun compareWith(other: CrashReport): Int {
        val own = timestamp ?: return if (other.timestamp == null) 0 else -1
        val others = other.timestamp ?: return 1
        return others.compareTo(own)
    }
}
