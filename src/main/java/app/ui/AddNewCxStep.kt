package app.ui

import android.text.TextUtils
import android.view.View
import app.base.BaseFragment
import com.obdazo.ims.features.user.AddNewCxActivity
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

	fun getUserViewModel() = addNewCxActivity().viewModel

	/** The add-customer screen hosting this step. */
	fun addNewCxActivity(): AddNewCxActivity = requireActivity() as AddNewCxActivity

	/** The customer being added (same as [getCurrentUser]). */
	fun currentUser() = getCurrentUser()

	/** The gym batch with [id], or null. */
	fun findBatch(id: Int) = getCurrentBatch(id)

	override fun onViewCreated(view: View) {
		initView(view)
	}

	/** Sets up the step's views once they exist. */
	open fun initView(view: View) {}

	/** Drops the step's cached views. */
	open fun clearViewCache() {}
}
