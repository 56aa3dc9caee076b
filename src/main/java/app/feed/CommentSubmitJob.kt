/*
 * Posts one feed comment and reports the outcome through LiveData. Running the job wraps a
 * PostFeedComment step in a BlockFlow, runs it on the IO dispatcher through FlowUtils.flowOn, and
 * collects what it emits into a DietResultHandler built around the result LiveData.
 */
package app.feed

import app.adapters.DietResultHandler
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.feed.FeedViewModel
import com.obdazo.ims.model.FeedCommentVo
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CommentSubmitJob(
    private val viewModel: FeedViewModel,
    private val comment: FeedCommentVo,
    private val result: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    /** The form the call sites use as a coroutine block; the continuation is unused. */
    constructor(viewModel: FeedViewModel, comment: FeedCommentVo, result: MutableLiveData<*>, continuation: Continuation<*>?) : this(viewModel, comment, result)

    /**
     * The scope is ignored, so launching the job as a block and calling invoke() directly take the
     * same path.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val repository = viewModel.repository
        FlowUtils.flowOn(BlockFlow(PostFeedComment(repository, comment, null)), IoDispatcher.io)
            .collect(DietResultHandler(result, 13))
    }
}
