/*
 * Turns a click on one of the coach screen's buttons into an action picked by the code given at
 * construction. Code 0 goes back, 1 opens the add-coach screen, 2 shows the coach list, 3 shows
 * the coaches help, 4 clears the search box, and any other code also goes back.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddCoachActivity
import com.obdazo.ims.features.user.CoachActivity
import com.obdazo.ims.features.user.UserViewModel
import app.session.HelpCache
import app.util.FlowUtils as CoroutineHelpers

/**
 * Click listener for the buttons of [CoachActivity].
 */
class CoachToolbarClickListener(val activity: CoachActivity, val action: Int) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (action) {
			0 -> activity.onBackPressed()
			1 -> activity.openScreen(AddCoachActivity::class.java)
			2 -> {
				// The coaches are requested only while the activity holds no items. Once items are
				// loaded, they are shown directly.
				if (activity.items.isEmpty()) {
					// Nothing loaded yet: request the coaches from the view model
					val vm = activity.viewModel.value as UserViewModel
					val liveData = androidx.lifecycle.MutableLiveData<Any>()
					CoroutineHelpers.launch(
						CoroutineHelpers.scopeOf(vm),
						null,
						UserListObserverLambda(vm, liveData),
						3
					)
					// The activity is the lifecycle owner here, so the observer gets results only
					// while the activity's lifecycle is active and is removed when the activity is
					// destroyed.
					liveData.observe(activity, CoachObserver(activity, 1))
				} else {
					activity.showCoachList()
				}
			}
			3 -> HelpCache.showHelp(activity, "coaches")
			4 -> (activity.findChildView(R.id.etSearchBox) as AppCompatEditText).setText("")
			else -> activity.onBackPressed()
		}
	}
}
