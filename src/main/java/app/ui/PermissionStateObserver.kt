/*
 * Applies request results to the permission manager screen. Each branch casts the value to
 * ApiResult and acts on Success only: group results fill the group list and build the spinner, and
 * an update result shows its message. Menu results reveal the group field and the update action,
 * then split the items between two lists before refreshing the adapter.
 */
package app.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.replaceContents
import app.ui3.show
import app.ui3.showAlert
import com.gymindia.partner.R
import com.obdazo.ims.features.user.PermissionManagerActivity
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.views.custom.AppTextInputLayout

// mode selects which of the activity's requests this observer handles
internal class PermissionStateObserver(
    private val activity: PermissionManagerActivity,
    private val mode: Int
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (mode) {
            0 -> {
                val result = result as ApiResult
                activity.retryLayout.showState(result)
                if (result is Success) {
                    activity.groupItems.replaceContents(result.data as List<DDItemVo>)
                    // The spinner is built only after the list has been replaced, so it sees the
                    // new groups.
                    if (activity.groupItems.isNotEmpty()) {
                        activity.setupGroupSpinner()
                    } else {
                        activity.retryLayout.showMessage(0, "No group available")
                    }
                }
            }
            1 -> {
                val result = result as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    activity.showAlert(result.message)
                }
            }
            else -> {
                val result = result as ApiResult
                activity.retryLayout.showState(result)
                if (result is Success) {
                    val data = result.data as List<MenuItemVo>
                    activity.findViewById<AppTextInputLayout>(R.id.tf_user_group).show()
                    activity.findViewById<AppCompatTextView>(R.id.actionUpdate).show()
                    activity.retryLayout.showContent()
                    // Items with children go to selectedItems and leaf items go to
                    // permissionItems, so an item with childCount 2 lands in the first list and
                    // one with 0 in the second.
                    activity.selectedItems.replaceContents(data.filter { it.childCount > 0 })
                    activity.permissionItems.replaceContents(data.filter { it.childCount == 0 })
                    activity.adapter.notifyDataChanged()
                }
            }
        }
    }
}
