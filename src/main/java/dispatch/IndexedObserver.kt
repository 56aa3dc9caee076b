package dispatch

/** The same observer under the package its other user imports it from. */
typealias IndexedObserver = observers.IndexedObserver
