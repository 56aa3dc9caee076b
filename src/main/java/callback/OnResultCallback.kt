package callback

import android.view.View
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.ViewExtensions
import com.obdazo.ims.features.user.UserProfileActivity

/**
 * The result of a request made from a plan row of the customer's profile. Kind 10 (and every
 * other kind): the plan's order was cancelled with a remark; on success the row [view] is hidden
 * and the customer is loaded again. [data] is the plan the row shows.
 */
class OnResultCallback(
    private val host: Any,
    private val view: View,
    private val data: Any,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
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
