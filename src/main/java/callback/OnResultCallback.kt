package callback

import android.view.View
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.ViewExtensions
import com.obdazo.ims.features.user.UserProfileActivity

/**
 * The result of a request made from a row. Kind 8: a joining request approved on the home tab.
 * Kind 10 (and every other kind), from a plan row of the customer's profile: the plan's order was cancelled with a remark; on success the row [view] is hidden
 * and the customer is loaded again. [data] is the plan the row shows.
 */
class OnResultCallback(
    private val host: Any,
    private val view: View,
    private val data: Any,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kind 8: the home tab's approval of a joining request; the row leaves and the figures reload.
        if (kind == 8) {
            val fragment = host as app.adapters.HomeFragment
            val approval = value as ApiResult
            fragment.handleResult(approval)
            if (approval is Success) {
                (view as android.view.ViewGroup).removeView(data as View)
                fragment.loadDashboard(false)
            }
            return
        }
        val activity = host as UserProfileActivity
        val result = value as ApiResult
        activity.handleResult(result)
        if (result is Success) {
            ViewExtensions.showToast(activity, "Plan has been cancelled")
            view.visibility = View.GONE
            activity.fetchUserDetails()
        }
    }
}
