package z9

/**
 * Names of stored report files: a fixed "event" prefix and a zero-padded 10-digit counter, so
 * the first [prefixLength] characters of a name order the files by when they were written.
 */
object FileNames {
    const val EVENT_PREFIX = "event"
    const val COUNTER_WIDTH = 10
    const val prefixLength = EVENT_PREFIX.length + COUNTER_WIDTH
}
