/*
 * Reacts to results delivered for AddStaffActivity, first passing each one to handleResult. Action
 * 0 treats the result as the staff save: on Success it shows the message, returns RESULT_OK with
 * the activity's own intent and closes the screen. Any other action treats it as the user group
 * list, copying the data into the activity's groups and then opening the picker, or an alert when
 * the list is empty.
 */
package app.ui

import android.app.Activity
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.replaceContents
import app.ui3.showAlert
import app.ui3.showToast
import com.obdazo.ims.features.user.AddStaffActivity
import com.obdazo.ims.model.DDItemVo

class AddStaffObserver(
    private val activity: AddStaffActivity,
    private val action: Int,
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        val defaultMode = AddStaffActivity.DEFAULT_MODE
        when (action) {
            0 -> {
                // A null or non-ApiResult value fails this cast with an exception.
                val result = result as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    activity.showToast(result.message)
                    activity.setResult(Activity.RESULT_OK, activity.getIntent())
                    activity.finish()
                }
            }
            else -> {
                val result = result as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    val list = activity.getGroups()
                    list.replaceContents(result.data as List<DDItemVo>)
                    if (!list.isEmpty()) {
                        activity.showUserGroupPicker()
                    } else {
                        activity.showAlert("No group available")
                    }
                }
            }
        }
    }
}
