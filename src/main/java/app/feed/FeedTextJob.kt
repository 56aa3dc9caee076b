package app.feed

import app.adapters.DietResultHandler
import androidx.lifecycle.MutableLiveData as e0_2
import com.obdazo.ims.features.feed.FeedViewModel
import coroutines.IoDispatcher
import app.flow.BlockFlow
import operators.FlowUtils

class FeedTextJob(
    private val viewModel: FeedViewModel,
    private val text: String,
    private val result: e0_2<Any?>
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        // Deletion runs on IoDispatcher.io, and its outcome reaches result through
        // DietResultHandler tagged 14.
        FlowUtils.flowOn(BlockFlow(DeleteFeedItem(repository, text, null)), IoDispatcher.io)
            .collect(DietResultHandler(result, 14))
    }
}
