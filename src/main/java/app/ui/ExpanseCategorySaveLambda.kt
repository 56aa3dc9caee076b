package app.ui

import androidx.lifecycle.MutableLiveData
import app.flow.BlockFlow
import app.flow.DataFlow
import com.obdazo.ims.features.user.ExpanseViewModel
import com.obdazo.ims.model.ExpanseCategoryVo
import app.util.FlowUtils as CoroutineHelpers
import app.coroutines.IoDispatcher as DispatcherProvider

/**
 * Runs the repository flow for [category] on [DispatcherProvider.io] and passes what it emits on to [result].
 */
suspend fun saveExpanseCategory(viewModel: ExpanseViewModel, category: ExpanseCategoryVo, result: MutableLiveData<Any>) {
    val repository = viewModel.repository
    // The block gets the repository and the category, and is moved to the io dispatcher.
    val flow = CoroutineHelpers.flowOn(BlockFlow(ExpanseCategoryFlowBlock(repository, category, null)), DispatcherProvider.io) as DataFlow
    // Everything the flow emits is handed to result.
    flow.collect(LiveDataCollector(result, 6))
}
