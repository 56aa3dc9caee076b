package app.mapview

/** A map-ready callback binder: [owner] is the screen that receives the ready map. */
interface MapReadyHandler {
    val owner: Any
}
