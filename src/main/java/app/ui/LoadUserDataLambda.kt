/*
 * Builds a flow from a LoadDataLambda over the view model's repository, wraps it with
 * FlowUtils.flowOn and IoDispatcher, and collects it into a LiveDataForwarderB holding the
 * observer and 16; the scope argument is unused.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel

class LoadUserDataLambda(private val model: UserViewModel, private val observer: MutableLiveData<*>) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val repository = model.repository
        val loadDataLambda = LoadDataLambda(repository)
        val flow = BlockFlow(loadDataLambda)
        val ioFlow = FlowUtils.flowOn(flow, IoDispatcher)
        val collectBlock = LiveDataForwarderB(observer, 16)
        ioFlow.collect(collectBlock)
    }

}
