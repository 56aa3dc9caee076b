/*
 * Sends a chat message through the view model's repository and passes each emitted Boolean to the
 * LiveData; upstream work runs on IO, but setValue needs load to be called from the main thread.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.ChatVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class ChatMessageLoader(private val viewModel: UserViewModel, private val chatVo: ChatVo, private val liveData: MutableLiveData<Boolean>) {
    suspend fun load() {
        viewModel.repository.let { it.sendChat(chatVo) }
            .flowOn(Dispatchers.IO)
            .collect { data -> liveData.setValue(data) }
    }
}
