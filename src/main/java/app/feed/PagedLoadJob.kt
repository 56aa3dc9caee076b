/*
 * Fetches one page of feed comments for a query and reports it through LiveData. Running the job
 * builds a FetchFeedComments step from the repository, query, page and page size, runs it in a
 * BlockFlow on the IO dispatcher, and collects what it emits into a DietResultHandler around the
 * result.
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

class PagedLoadJob(
    private val viewModel: FeedViewModel,
    private val query: String,
    private val page: Int,
    private val pageSize: Int,
    private val result: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    /** The form the call sites use as a coroutine block; the continuation is unused. */
    constructor(viewModel: FeedViewModel, query: String, page: Int, pageSize: Int, result: MutableLiveData<*>, continuation: Continuation<*>?) : this(viewModel, query, page, pageSize, result)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val repository = viewModel.repository
        // page and pageSize are passed on here without any range check.
        FlowUtils.flowOn(BlockFlow(FetchFeedComments(repository, query, page, pageSize, null)), IoDispatcher.io)
            .collect(DietResultHandler(result, 15))
    }
}
