package scheduling

import metrics.DropReason
import persistence.EventStore

/** Uploads stored events; events it cannot send are counted in [clientHealthMetricsStore]. */
class EventUploader(
    val eventStore: EventStore,
    val clientHealthMetricsStore: ClientHealthMetricsStore,
)

/** Counts of events dropped before upload, one record per log source and reason. */
class ClientHealthMetricsStore {
    val droppedEvents = ArrayList<DroppedEventRecord>()

    fun inTransaction(record: DroppedEventRecord) {
        synchronized(droppedEvents) { droppedEvents.add(record) }
    }
}

/** [count] events of [logSource] were dropped for [reason]. */
data class DroppedEventRecord(val count: Long, val logSource: String, val reason: DropReason)
