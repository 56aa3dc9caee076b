package app.ui

import android.text.TextUtils
import app.base.BaseFragment
import com.obdazo.ims.model.UserVo

abstract class AddNewCxStep : BaseFragment() {

	fun getCurrentBatch( id: Int) = addNewCxActivity().batchVOs.firstOrNull { it.id == id }

	fun updateUser(userVo: UserVo) {
		val activity = addNewCxActivity()
		// An empty name is replaced by the activity token before the user is stored.
		if (TextUtils.isEmpty(userVo.name)) userVo.name = activity.token
		activity.user = userVo
	}

	fun updateNavigation() {
		// Positive userId goes to step 4 with orders, else 3; null or non-positive goes to step 2.
		if ((getCurrentUser()?.userId ?: 0) > 0) {
			if (getCurrentUser().hasOrders()) {
				addNewCxActivity().openStep(4)
			}
			else addNewCxActivity().openStep(3)
		}
		else addNewCxActivity().openStep(2)
	}

	/**
	 * Throws if the activity has no user yet.
	 */
	fun getCurrentUser() = addNewCxActivity().user!!

	fun getUserViewModel() = addNewCxActivity().viewModel.value
}
