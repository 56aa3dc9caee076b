/*
 * Loads one page of a feed item's comments as a cold flow that emits a LoadingState, then the
 * mapped response or, if the request throws, the mapped error; the class wraps it as a suspend
 * block.
 */
package app.feed

import com.google.protobuf.UserActionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.flow

 fun UserActionHandler.fetchFeedComments(feedsId: String,page: Int, size: Int): Flow<*> = flow {
     val mapper = app.api.ApiResult.mapper
     try {
         emit(app.api.LoadingState())
         val response = api.getFeedsComment(feedsId,page, size)
         emit(mapper.toApiResult(response))
     } catch (e: Exception) {
         emit(mapper.toErrorResult(e))
     }
}

/** Loads the comments of a feed item as a flow block (for BlockFlow): emits what [fetchFeedComments] emits. */
class FetchFeedComments(
    private val repository: UserActionHandler,
    private val query: String, private val page: Int, private val size: Int,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Each invocation builds a fresh flow, so the request is sent again every time the block
        // runs.
        collector.emitAll(repository.fetchFeedComments(query, page, size))
    }
}
