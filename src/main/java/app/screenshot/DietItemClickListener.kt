package app.screenshot

import java.io.Writer

/**
 * A journaled disk cache (R8 merged its name with a click listener): entries are trimmed to the
 * size limit, and the journal is rebuilt once enough redundant operations piled up in it.
 */
abstract class DietItemClickListener {
    /** The open journal; null once the cache is closed. */
    var writer: Writer? = null

    /** Journal operations since the last rebuild. */
    var operationCount: Int = 0

    /** Removes least recently used entries until the cache fits its size limit. */
    abstract fun trim()

    /** True when the journal holds enough redundant operations to be rebuilt. */
    abstract fun isCompactionNeeded(): Boolean

    /** Rebuilds the journal from the live entries. */
    abstract fun compact()
}
