/*
 * Loads diet data for a search query. A FetchPlanRequestLambda over the view model's repository
 * becomes a BlockFlow, gets the IO dispatcher, and is collected by a DietResultHandler bound to
 * liveData.
 */
package app.diet

import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import kotlinx.coroutines.CoroutineScope
import app.adapters.DietResultHandler
import com.obdazo.ims.features.diet.DietViewModel

internal class DietQueryLoadJob(
    private val viewModel: DietViewModel,
    private val query: String,
    private val liveData: androidx.lifecycle.MutableLiveData<*>
) {
    suspend operator fun CoroutineScope.invoke() {
        val repository = viewModel.repository

        FlowUtils.flowOn(BlockFlow(FetchPlanRequestLambda(repository, query)::invoke), IoDispatcher.dispatcher)
            .collect(DietResultHandler(liveData, 7))
    }
}
