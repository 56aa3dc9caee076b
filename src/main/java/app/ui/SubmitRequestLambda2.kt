/*
 * Suspend task that sends a RequestVo: PagedRequestCoroutine over the view model's repository is
 * wrapped in a BlockFlow and shifted to IoDispatcher.default by flowOn. The flow is then collected
 * by ActivityObserver with code 6, which is given the caller's LiveData.
 */
package app.ui

import app.coroutines.IoDispatcher
import app.coroutines.TaskScope
import app.flow.BlockFlow
import app.util.FlowUtils
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.RequestVo

class SubmitRequestLambda2(
    private val model: UserViewModel,
    private val request: RequestVo,
    private val liveData: MutableLiveData<Any?>,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        FlowUtils.flowOn(
            BlockFlow(
                PagedRequestCoroutine(model.repository, request)
            ), IoDispatcher.default
        ).collect(ActivityObserver(liveData, 6))
    }
}
