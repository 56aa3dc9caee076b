package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.api.LoadingState
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.ChatVo

/** Sends [chat] as the gym user's message; [result] gets LoadingState, then the result. */
suspend fun chatSendCollector(viewModel: UserViewModel, chat: ChatVo, result: MutableLiveData<Any>) {
    result.value = LoadingState()
    result.value = try {
        ApiResult.toApiResult(viewModel.repository.api.saveChatByGymUser(chat))
    } catch (e: Exception) {
        ApiResult.toErrorResult(e)
    }
}
