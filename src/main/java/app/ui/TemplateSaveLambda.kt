/*
 * Runs SubmitMsgTemplateLambda with the view model's repository and the template as a BlockFlow,
 * passes it with IoDispatcher.instance through FlowUtils.flowOn, and collects it into liveData
 * through FlowValueForwarder with 17.
 */
package app.ui

import app.flow.BlockFlow
import app.util.FlowUtils
import app.coroutines.IoDispatcher
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.MsgTemplateVo

class TemplateSaveLambda(
    private val viewModel: UserViewModel,
    private val template: MsgTemplateVo,
    private val liveData: MutableLiveData<*>
) {
    suspend operator fun invoke() {
        FlowUtils.flowOn(BlockFlow(SubmitMsgTemplateLambda(viewModel.repository, template)), IoDispatcher.instance).collect(FlowValueForwarder(liveData, 17))
    }
}
