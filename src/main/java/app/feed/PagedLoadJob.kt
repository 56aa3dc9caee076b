package app.feed

import app.adapters.DietResultHandler
import androidx.lifecycle.MutableLiveData as e0_2
import com.obdazo.ims.features.feed.FeedViewModel
import coroutines.IoDispatcher
import app.flow.BlockFlow
import operators.FlowUtils

class PagedLoadJob(
    private val viewModel: FeedViewModel,
    private val query: String,
    private val page: Int,
    private val pageSize: Int,
    private val result: e0_2<Any?>
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        // page and pageSize pass through unchecked, so FetchFeedComments alone handles their
        // ranges; fetching runs on IoDispatcher.io, results tagged 15.
        FlowUtils.flowOn(BlockFlow(FetchFeedComments(repository, query, page, pageSize, null)), IoDispatcher.io)
            .collect(DietResultHandler(result, 15))
    }
}
