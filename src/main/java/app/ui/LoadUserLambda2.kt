/*
 * Suspend task that runs KeywordQueryLambda against the view model's repository with the given
 * token, moves that work onto IoDispatcher.default with flowOn, and collects each emission into
 * CollectOrderResult with code 11 and the given LiveData. The TaskScope argument is not used.
 */
package app.ui

import app.coroutines.IoDispatcher
import app.coroutines.TaskScope
import app.flow.BlockFlow
import app.util.FlowUtils
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel

class LoadUserLambda2(
    private val model: UserViewModel,
    private val token: String,
    private val liveData: MutableLiveData<Any?>,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        FlowUtils.flowOn(
            BlockFlow(
                KeywordQueryLambda(model.repository, token)
            ), IoDispatcher.default
        ).collect(CollectOrderResult(liveData, 11))
    }
}
