/*
 * Wraps ChampionRequestLambda, built from the view model's repository and the champion, in a
 * BlockFlow on the IO dispatcher, and collects every result into FlowValueForwarder with the
 * LiveData and 7.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.coroutines.IoDispatcher
import app.flow.BlockFlow
import app.util.FlowUtils
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.ChampionVo

class ChampionSaveLoader(
    val viewModel: UserViewModel,
    val champion: ChampionVo,
    val liveData: MutableLiveData<ApiResult>
) {
    suspend fun save() {
        FlowUtils.flowOn(BlockFlow(ChampionRequestLambda(viewModel.repository, champion)), IoDispatcher.dispatcher).collect(
            FlowValueForwarder(liveData, 7))
    }
}
