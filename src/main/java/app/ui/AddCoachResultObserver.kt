/*
 * Reacts to LiveData results for the coach form, choosing the behaviour from kind: 1 handles a
 * coach list, and every other value, 0 included, handles a save. Each branch first passes the
 * result to the activity's handleResult, and only a Success goes any further.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.replaceContents
import app.ui3.showToast
import com.obdazo.ims.features.user.AddCoachActivity
import com.obdazo.ims.features.user.CoachActivity
import com.obdazo.ims.model.CoachVo

class AddCoachResultObserver(
    private val activity: AddCoachActivity,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Save result: show the message, flag the coach list for refresh and close
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    activity.showToast(result.message)
                    // The flag is held on the CoachActivity class rather than an instance, so it
                    // is set without needing a reference to that screen.
                    CoachActivity.refreshNeeded = true
                    activity.finish()
                }
            }
            1 -> {
                // Coach list result
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    val items = activity.pickerItems
                    // The picker list is filled in place before the dialog opens, so the dialog
                    // shows the newly loaded coaches.
                    items.replaceContents(result.data as List<CoachVo>)
                    activity.showPickerDialog()
                }
            }
            else -> {
                // Save result: show the message, flag the coach list for refresh and close
                val result = value as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    activity.showToast(result.message)
                    CoachActivity.refreshNeeded = true
                    activity.finish()
                }
            }
        }
    }
}
