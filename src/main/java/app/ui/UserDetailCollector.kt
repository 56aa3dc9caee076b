package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Suppress("INVISIBLE_MEMBER", "UNCHECKED_CAST")
internal suspend fun UserViewModel.UserDetailCollector(owner: MutableLiveData<*>) {
    val repo = repository

    // The repository block runs on the IO dispatcher; its results are handed to the live data
    val flow: Flow<Any?> = flow(UserDetailFlowBlock(repo, null) as suspend FlowCollector<Any?>.() -> Unit)
        .flowOn(Dispatchers.IO)
    // This call returns when the flow completes; flowOn moves only the upstream block, so this
    // collector receives values in the caller's context.
    flow.collect(LiveDataResultCollector(owner, 2))
}
