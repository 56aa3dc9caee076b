/*
 * Deletes a comment through the handler's api as a cold flow that emits a LoadingState, then the
 * mapped response; the class wraps that flow as a suspend block forwarding each emission to its
 * collector.
 */
package app.feed

import com.google.protobuf.UserActionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.flow

fun UserActionHandler.deleteFeedItem(commentId: String): Flow<*> = flow {
    val mapper = app.api.ApiResult.mapper
    try {
        emit(app.api.LoadingState())
        val response = api.deleteFeedsComment(commentId)
        emit(mapper.toApiResult(response))
    } catch (e: Exception) {
        // A failed request ends the flow with the mapped error instead of throwing to the
        // collector.
        emit(mapper.toErrorResult(e))
    }
}

/** Deletes a comment as a flow block (for BlockFlow): emits what [deleteFeedItem] emits. */
class DeleteFeedItem(
    private val repository: UserActionHandler,
    private val commentId: String,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emitAll(repository.deleteFeedItem(commentId))
    }
}
