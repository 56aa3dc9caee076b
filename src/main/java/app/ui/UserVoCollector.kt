package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Suppress("INVISIBLE_MEMBER", "UNCHECKED_CAST")
internal suspend fun UserViewModel.UserVoCollector(payload: UserVo, owner: MutableLiveData<*>) {
    val repo = repository

    // The repository block for this user runs on the IO dispatcher; its results are handed to the live data
    val flow: Flow<Any?> = flow(UserVoFlowBlock(repo, payload, null) as suspend FlowCollector<Any?>.() -> Unit)
        .flowOn(Dispatchers.IO)
    // The payload reaches the block unchanged; flowOn moves only the upstream block, so this
    // collector runs in the caller's context until completion.
    flow.collect(LiveDataResultCollector(owner, 28))
}
