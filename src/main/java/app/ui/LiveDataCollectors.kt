package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a request flow into a live data: every emitted value (LoadingState, then Success or
 * ErrorResult) is set on it as it arrives. Collection runs in the caller's context (the flows move
 * only their upstream onto the IO dispatcher), which is the main thread of a view model's scope,
 * so setValue is used. kind names the call site; every kind hands the value on the same way.
 */
open class LiveDataCollector(val liveData: MutableLiveData<*>, val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (liveData as MutableLiveData<Any?>).value = value
    }
}

/** Collects a list request into its live data. */
class LiveDataListCollector(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a user list request into its live data. */
class LiveDataPostCollector(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Relays each status result into its live data. */
class LiveDataRelay(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a user detail request into its live data. */
class LiveDataResultCollector(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects an update request into its live data. */
class LiveDataUpdater(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a load/save request into its live data. */
class ResultCollector(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a user request into its live data. */
class ResponseCollector(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Forwards each query result into its live data. */
class ResponseForwarder(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a request's results into its live data. */
class RequestResultCollector(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a lookup's states into its live data. */
class StateCollector(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a user fetch into its live data. */
class UserResultCollector(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects an image upload's results into its live data. */
class ImageSaveObserver(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a document upload's results into its live data. */
class UploadDocumentObserver(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a search by key into its live data. */
class FetchByKeyCoroutine(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a user save into its live data. */
class SaveUserSuspendLambda(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a transfer (save/list) request into its live data. */
class CollectTransferResult(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)

/** Collects a chat/user list request into its live data. */
class ResultObserver(liveData: MutableLiveData<*>, kind: Int) : LiveDataCollector(liveData, kind)
