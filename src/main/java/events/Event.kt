package events

/** An event published to [EventHandler]s; [payload] is what it carries. */
open class Event(val payload: Any? = null)

/** Handles published events. */
interface EventHandler {
    fun handle(event: Event?)
}
