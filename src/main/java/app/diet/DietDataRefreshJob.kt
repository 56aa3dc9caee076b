/*
 * Fetches titles through a flow and hands each result to a DietResultHandler bound to liveData.
 * Being a suspend (CoroutineScope) -> Unit, it fits wherever such a block is expected.
 */
package app.diet

import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import kotlinx.coroutines.CoroutineScope
import app.adapters.DietResultHandler
import com.obdazo.ims.features.diet.DietViewModel

internal class DietDataRefreshJob(
    private val viewModel: DietViewModel,
    private val liveData: androidx.lifecycle.MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository

        // The fetch block is wrapped in a BlockFlow and given IoDispatcher.dispatcher before
        // collection.
        FlowUtils.flowOn(BlockFlow(TitleFetchCollector(repository)::invoke), IoDispatcher.dispatcher)
            .collect(DietResultHandler(liveData, 8))
    }
}
