package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Suppress("INVISIBLE_MEMBER", "UNCHECKED_CAST")
internal suspend fun UserViewModel.UserListCollector(owner: MutableLiveData<*>) {
    val repo = repository

    // The repository block runs on the IO dispatcher; its results are handed to the live data
    val flow: Flow<Any?> = flow(UserListFlowBlock(repo, null) as suspend FlowCollector<Any?>.() -> Unit)
        .flowOn(Dispatchers.IO)
    // collect suspends here until the flow completes; flowOn moves only the upstream block, so the
    // collector runs in the caller's context.
    flow.collect(LiveDataPostCollector(owner, 7))
}
