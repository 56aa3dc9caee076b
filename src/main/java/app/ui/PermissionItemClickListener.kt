/*
 * Routes list item clicks by mode. Mode 0 reloads permissions and ignores which item was clicked;
 * any other mode passes all click arguments unchanged to OpinionatedSoln.b.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import com.obdazo.ims.features.user.PermissionManagerActivity
import com.razorpay.OpinionatedSoln

class PermissionItemClickListener(val activity : Activity, val mode : Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            // Mode 0 requires the activity to be a PermissionManagerActivity, or the cast throws.
            0 -> {
                (activity as PermissionManagerActivity).loadPermissions()
            }
            else -> {
                OpinionatedSoln.b(activity, parent, view, position, id)
            }
        }
    }
}
