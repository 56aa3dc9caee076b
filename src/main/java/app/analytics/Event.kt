package app.analytics

/** An analytics event, known by its [id] (the event name); see app.events.EventFilter. */
class Event(val id: String)
