package app.ui

/*
 * The collectors that write every result of a request flow into a MutableLiveData (the int is the
 * call site's number and does not change what they do). They are all LiveDataForwarder.
 */
typealias ExpanseCollector = LiveDataForwarder
typealias CollectOrderResult = LiveDataForwarder
typealias CoroutineCallbackFour = LiveDataForwarder
typealias LiveDataPoster = LiveDataForwarder
typealias LiveDataSink = LiveDataForwarder
typealias MenuResultCollector = LiveDataForwarder
