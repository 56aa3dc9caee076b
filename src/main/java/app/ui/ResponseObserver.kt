package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.obdazo.ims.features.workout.AddWCategoryActivity
import com.obdazo.ims.features.workout.WCategoryActivity

/**
 * Result of saving a workout category (kind 14, AddWCategoryActivity): progress and errors are
 * shown by the screen; once saved, the category list is flagged to reload and the form closes.
 */
class ResponseObserver(private val activity: AddWCategoryActivity, private val kind: Int) : Observer<ApiResult> {
    override fun onChanged(value: ApiResult) {
        activity.handleResult(value)
        if (value is Success) {
            WCategoryActivity.pendingReload = true
            activity.finish()
        }
    }
}
