/*
 * fetchFeeds starts a page request in the view model's scope and returns a fresh LiveData it
 * fills; fetchFeedList emits LoadingState, then the mapped response or error, requesting on
 * Dispatchers.IO.
 */
package app.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.protobuf.UserActionHandler
import com.obdazo.ims.features.feed.FeedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun fetchFeeds(viewModel: FeedViewModel, page: Int, size: Int): MutableLiveData<Any?> {
    val liveData = MutableLiveData<Any?>()
    viewModel.viewModelScope.launch {
        // postValue hands values to the main thread, and values posted before it runs merge, so
        // observers may see only the result.
        viewModel.repository.fetchFeedList(page, size).collect { liveData.postValue(it) }
    }
    return liveData
}

suspend fun UserActionHandler.fetchFeedList(page: Int, size: Int): Flow<*> = flow<Any?> {
    val mapper = app.api.ApiResult.mapper
    try {
        emit(app.api.LoadingState())
        val response = api.getFeeds(page, size)
        emit(mapper.toApiResult(response))
    } catch (e: Exception) {
        emit(mapper.toErrorResult(e))
    }
}.flowOn(Dispatchers.IO)
