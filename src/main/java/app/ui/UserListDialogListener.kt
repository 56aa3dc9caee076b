/*
 * Applies a list-dialog choice to the user-list screen: mode 0 sets the status filter, any other
 * mode sets the report-type filter, and then the reports reload.
 */
package app.ui

import android.content.DialogInterface
import com.obdazo.ims.features.user.TxUserListActivity

class UserListDialogListener(
    private val activity: TxUserListActivity,
    private val items: Array<String>,
    private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {

                activity.userFilter = items[which]
                // The chosen label must be a key in the status map, or !! throws.
                activity.activeFilter = activity.userStatusFilters[activity.userFilter]!!
                activity.loadReports()

            }
            else -> {
                activity.reportFilter = items[which]
                activity.searchText = activity.reportTypeFilters[activity.reportFilter]!!
                activity.loadReports()
            }
        }
    }
}
