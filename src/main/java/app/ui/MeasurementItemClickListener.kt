/*
 * Handles taps on a measurement row through the adapter's callback activity. Kind 0 opens an
 * action dialog for the report, and any other kind opens the measurement list of the row's user.
 */
package app.ui

import android.view.View
import app.dialog.AlertDialogBuilder
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserMeasurementListActivity
import com.obdazo.ims.model.MeasurementDataVo

class MeasurementItemClickListener(
    private val owner: MeasurementAdapter,
    private val item: MeasurementDataVo,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Show a dialog with the report actions the menu permits
                val actions = owner.callback
                val activity = actions.activity

                val labels = mutableListOf<String>()
                labels += "View Report"
                val menu = activity.menuItem
                // Edit and Delete are offered only when the activity has a menu item allowing
                // them, so with no menu item only View Report appears.
                if (menu != null && menu.isEdit) labels += "Edit Report"
                if (menu != null && menu.isDelete) labels += "Delete Report"
                val items = labels.toTypedArray()

                val dialog = AlertDialogBuilder(activity).apply {
                    setTitle("${item.custName} on ${item.measurementDateString}")
                    // The same array goes to the item listener, so it sees the labels in this
                    // order. Without Edit, Delete Report sits at index 1.
                    setItems(items, ItemActionDialogListener(
                        items,
                        activity,
                        item,
                        position,
                        1
                    ))
                    setNegativeButton(R.string.caption_dismiss, MiscDialogClickListener(6))
                }
                dialog.show()
            }
            else -> {
                // Open the measurement list of the item's user
                val actions = owner.callback
                val activity = actions.activity
                val userVo = item.toUserVo()
                activity.navigateTo(UserMeasurementListActivity::class.java, userVo)
            }
        }
    }
}
