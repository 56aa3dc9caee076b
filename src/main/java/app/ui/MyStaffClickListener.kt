/*
 * Handles the buttons of the staff list screen, with one listener instance per button and the
 * action fixed at construction. Actions are back, add staff, a filter dialog and help. Any other
 * value also goes back.
 */
package app.ui

import android.view.View
import app.dialog.AlertDialogBuilder
import app.dialogs.MultiClickListener
import app.session.HelpCache
import com.obdazo.ims.features.user.AddStaffActivity
import com.obdazo.ims.features.user.MyStaffActivity

/**
 * Listener class for handling click events for the My Staff screen.
 * Handles back navigation, help, filter options, and shortcut to adding a new staff.
 */
class MyStaffClickListener(
    val activity: MyStaffActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // An index of -1 is passed to the add-staff intent. Request code 100 tags the
                // result that comes back to the staff screen.
                val index = -1
                activity.startActivityForResult(activity.createIntentWithIndex(AddStaffActivity::class.java, null, index),
                    100)
            }

            2 -> {
                val builder = AlertDialogBuilder(activity)
                builder.setTitle("Filter")
                builder.setItems(
                    activity.filterOptions,
                    MultiClickListener(activity, 18)
                )
                // Selecting a filter item is handled by MultiClickListener with code 18. Dismiss
                // uses MiscDialogClickListener with code 10.
                builder.setNegativeButton("Dismiss", MiscDialogClickListener(10))
                builder.create().show()
            }

            3 -> {
                HelpCache.showHelp(activity, "Staff")
            }

            else -> {
                activity.onBackPressed()
            }
        }
    }
}
