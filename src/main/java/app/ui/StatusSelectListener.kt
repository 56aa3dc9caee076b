package app.ui

import android.content.DialogInterface
import com.obdazo.ims.features.user.TxUserListActivity

/**
 * The filter dialogs of the outstanding report: [kind] 0 picks the report type, any other kind
 * the user status (which also changes the server query). The list reloads after the pick.
 */
class StatusSelectListener(
    private val activity: TxUserListActivity,
    private val items: Array<String>,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> activity.reportFilter = items[which]
            else -> {
                activity.userFilter = items[which]
                activity.activeFilter = activity.userStatusFilters.getValue(items[which])
            }
        }
        activity.loadReports()
    }
}
