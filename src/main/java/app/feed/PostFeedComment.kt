/*
 * Saves a comment through the handler's api as a cold flow emitting LoadingState and then one
 * result; the class wraps it as a suspend block forwarding those emissions to its collector.
 */
package app.feed

import com.google.protobuf.UserActionHandler
import com.obdazo.ims.model.FeedCommentVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.flow

fun UserActionHandler.postFeedComment(feedsComment: FeedCommentVo):Flow<*> = flow {
    val mapper = app.api.ApiResult.mapper
    emit(app.api.LoadingState())
    // The try covers only the request and mapping, so failures become the mapped error while
    // emitting stays outside the catch.
    val result = try {
        val response = api.saveFeedsComment(feedsComment)
        mapper.toApiResult(response)
    } catch (e: Exception) {
        mapper.toErrorResult(e)
    }
    emit(result)
}

/** Posts a comment as a flow block (for BlockFlow): emits what [postFeedComment] emits. */
class PostFeedComment(
    private val repository: UserActionHandler,
    private val comment: FeedCommentVo,
    continuation: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emitAll(repository.postFeedComment(comment))
    }
}
