/*
 * Suspend task that saves the given user: a BlockFlow whose block calls SaveUserCall with the view
 * model's repository runs on IoDispatcher.default, and CollectTransferResult with code 1 takes its
 * emissions for the given LiveData.
 */
package app.ui

import app.coroutines.IoDispatcher
import app.coroutines.TaskScope
import app.flow.BlockFlow
import app.util.FlowUtils
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo

class SaveUserLambda(
    private val model: UserViewModel,
    private val user: UserVo,
    private val liveData: MutableLiveData<Any?>,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        FlowUtils.flowOn(
            BlockFlow(
                { it.SaveUserCall(model.repository, user) }
            ), IoDispatcher.default
        ).collect(CollectTransferResult(liveData, 1))
    }
}
