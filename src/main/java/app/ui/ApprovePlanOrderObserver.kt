/*
 * Reacts to the result of an approve-plan-order request on ApprovePlanOrderActivity. Both modes
 * pass every result to handleApiResult and, on Success only, show the result's message, raise
 * static refresh flags on UserProfileActivity, OrderHistoryActivity and UserPendingListActivity,
 * and close the activity. The two branches differ only in the order the flags are set.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.ViewExtensions
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.features.user.OrderHistoryActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import com.obdazo.ims.features.user.UserProfileActivity

class ApprovePlanOrderObserver : Observer<Any?> {

    private var mode = 0
    private var activity: ApprovePlanOrderActivity

    constructor(activity: ApprovePlanOrderActivity, mode: Int) : super() {
        this.mode = mode
        this.activity = activity
    }

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val apiResult = value as ApiResult
                activity.handleApiResult(apiResult)
                // The flags are set before finish, so they are already raised when any of those
                // screens next reads them.
                if (apiResult is Success) {
                    ViewExtensions.showToast(activity, apiResult.message)
                    UserProfileActivity.reloadOnStart = true
                    OrderHistoryActivity.needsReload = true
                    UserPendingListActivity.needsRefresh = true
                    activity.finish()
                }
            }

            else -> {
                val apiResult = value as ApiResult
                activity.handleApiResult(apiResult)
                if (apiResult is Success) {
                    ViewExtensions.showToast(activity, apiResult.message)
                    UserProfileActivity.reloadOnStart = true
                    UserPendingListActivity.needsRefresh = true
                    OrderHistoryActivity.needsReload = true
                    activity.finish()
                }
            }
        }
    }
}
