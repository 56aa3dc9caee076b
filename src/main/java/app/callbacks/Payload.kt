package app.callbacks

/** What a [Callback] is handed with its result (a marker: each callback casts it to what it expects). */
interface Payload
