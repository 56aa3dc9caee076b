/*
 * Handles clicks on the user selection screen, with the behavior chosen by the action code given
 * at construction.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserSelectActivity

class UserSelectClickListener(private val activity: UserSelectActivity, private val action: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) = when (action) {
        0 -> {
            activity.onBackPressed()
        }
        // Action 1 clears the search box text.
        1 -> {
            (activity.findChildView(R.id.etSearchBox) as AppCompatEditText).setText("")
        }
        else -> {
            // Any other action, such as 2, returns selectedIds under "extra" with RESULT_OK,
            // reusing the launch intent as result data.
            activity.intent.putExtra("extra", activity.selectedIds)
            activity.setResult(Activity.RESULT_OK, activity.intent)
            activity.finish()
        }
    }
}
