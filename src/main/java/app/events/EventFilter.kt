/*
 * Removes events whose id is in a shared blocked-id set from a caller's list in place, but only
 * while the global switch is on.
 */
package app.events

import java.util.ArrayList
import java.util.HashSet
import app.analytics.Event

object EventFilter {
    @JvmField
    var enabled = false
    @JvmField
    val blockedIds = HashSet<String>()
    @JvmField
    val pendingEvents = ArrayList<Event>()

    @JvmStatic
    fun filterBlocked(events: MutableList<Event>) {
        if (!enabled) return
        events.removeAll { it.id in blockedIds }
    }
}
