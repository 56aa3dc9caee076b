/*
 * Runs a DeleteFeedItem step for the given text on the IO dispatcher and hands what it emits to a
 * DietResultHandler that fills the result LiveData, following the same flow-and-collect path as
 * the other feed jobs here.
 */
package app.feed

import app.adapters.DietResultHandler
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.feed.FeedViewModel
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class FeedTextJob(
    private val viewModel: FeedViewModel,
    private val text: String,
    private val result: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    /** The form the call sites use as a coroutine block; the continuation is unused. */
    constructor(viewModel: FeedViewModel, text: String, result: MutableLiveData<*>, continuation: Continuation<*>?) : this(viewModel, text, result)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // The repository is read when the job runs, not when it is built.
        val repository = viewModel.repository
        FlowUtils.flowOn(BlockFlow(DeleteFeedItem(repository, text, null)), IoDispatcher.io)
            .collect(DietResultHandler(result, 14))
    }
}
