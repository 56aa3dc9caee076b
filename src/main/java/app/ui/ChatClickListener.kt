/*
 * Handles taps on the chat screen by action code: 0 sends the typed message, 1 goes back, and any
 * other code opens the current user's profile.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui3.trimmedText
import com.gymindia.partner.R.id as ViewIdRes
import com.obdazo.ims.features.user.ChatActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.ChatVo
import kotlinx.coroutines.launch

class ChatClickListener(private val activity: ChatActivity, private val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			0 -> {
				// Blank or whitespace-only input sends nothing.
				if ((activity.findChildView(ViewIdRes.etMessage) as AppCompatEditText).trimmedText.isNotEmpty()) {
					val chatVO = ChatVo()
					chatVO.text = (activity.findChildView(ViewIdRes.etMessage) as AppCompatEditText).trimmedText
					chatVO.clientId = activity.currentUser!!.userId!!
					val viewModel = activity.viewModel.value
					val result = MutableLiveData<Any>()
					// Launches the send in the view model's scope and passes it result. Observing
					// result with the activity as lifecycle owner hands the outcome to
					// ChatObserver.
					viewModel.viewModelScope.launch { chatSendCollector(viewModel, chatVO, result) }
					result.observe(activity, ChatObserver(activity, 1))
				}
			}
			1 -> {
				activity.onBackPressed()
			}
			else -> {
				activity.openScreenWithParcel(UserProfileActivity::class.java, activity.currentUser!!)
			}
		}
	}
}
