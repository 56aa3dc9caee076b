package app.ui

/*
 * The collectors of the user screens' request flows: each sets every result on its MutableLiveData
 * (the int is the call site's number and does not change what they do), as LiveDataForwarder does.
 */
typealias LiveDataCollector = LiveDataForwarder
typealias LiveDataListCollector = LiveDataForwarder
typealias LiveDataPostCollector = LiveDataForwarder
typealias LiveDataRelay = LiveDataForwarder
typealias LiveDataResultCollector = LiveDataForwarder
typealias LiveDataUpdater = LiveDataForwarder
typealias ResultCollector = LiveDataForwarder
typealias ResponseCollector = LiveDataForwarder
typealias ResponseForwarder = LiveDataForwarder
typealias RequestResultCollector = LiveDataForwarder
typealias StateCollector = LiveDataForwarder
typealias UserResultCollector = LiveDataForwarder
typealias ImageSaveObserver = LiveDataForwarder
typealias UploadDocumentObserver = LiveDataForwarder
typealias FetchByKeyCoroutine = LiveDataForwarder
typealias SaveUserSuspendLambda = LiveDataForwarder
typealias CollectTransferResult = LiveDataForwarder
typealias ResultObserver = LiveDataForwarder
