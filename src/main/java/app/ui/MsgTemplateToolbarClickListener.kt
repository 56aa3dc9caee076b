/*
 * Routes a click on the template list screen by its action code. Code 0 goes back, 1 opens the
 * add-template screen, and any other code clears the search box.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddMsgTemplateActivity
import com.obdazo.ims.features.user.MsgTemplateListActivity

/**
 * Click listener for the buttons of [MsgTemplateListActivity].
 */
class MsgTemplateToolbarClickListener(val activity: MsgTemplateListActivity, val action: Int) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (action) {
			0 -> activity.onBackPressed()
			1 -> activity.openScreen(AddMsgTemplateActivity::class.java)
			else -> (activity.findChildView(R.id.etSearchBox) as AppCompatEditText).setText("")
		}
	}
}
