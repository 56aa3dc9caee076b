package common

import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProfileTabFragment
import app.api.ApiResult
import app.api.Success
import app.navigation.AppUtils
import app.ui.ActivityCallbackDispatcher
import app.ui.BasePlanAdapter
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.support.ContactActivity
import com.obdazo.ims.features.user.ChooseBasePlanActivity
import com.obdazo.ims.model.BasePlanVo

/**
 * The result of one request of a screen; kind picks the screen (target) and what a Success does:
 * 0 the support form's attachment upload, 13 the profile tab's photo upload (param = the picked
 * image), 17 the base-plan picker's list.
 */
class ResultObserver(private val kind: Int, private val target: Any, private val param: Any?) : Observer<Any?> {

    constructor(target: Any, kind: Int) : this(kind, target, null)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val result = value as ApiResult
        when (kind) {
            0 -> {
                val activity = target as ContactActivity
                activity.handleResult(result)
                if (result is Success) {
                    // The stored name goes with the ticket when it is submitted.
                    activity.fileName = result.data as String?
                    showToast(activity, "File attached")
                }
            }
            13 -> {
                val fragment = target as ProfileTabFragment
                fragment.handleResult(result)
                if (result is Success) {
                    // The uploaded photo is shown from the picked file.
                    (fragment.findCachedViewById(R.id.userImage) as? AppCompatImageView)?.let {
                        AppUtils.loadAvatar(it, (param as Uri).toString())
                    }
                }
            }
            else -> {
                val activity = target as ChooseBasePlanActivity
                activity.retryView.updateState(result)
                if (result is Success) {
                    val plans = result.data as List<BasePlanVo>
                    // A tapped plan is returned to the caller (ActivityCallbackDispatcher kind 1).
                    activity.planAdapter = BasePlanAdapter(
                        plans, activity.userSession.gymInfo?.currencyCode ?: "",
                        ActivityCallbackDispatcher(activity, 1), false, false, false, true
                    )
                    activity.findViewById<RecyclerView>(R.id.recycleView).adapter = activity.planAdapter
                    if (plans.isEmpty()) activity.retryView.showMessage(0, "No record found")
                }
            }
        }
    }
}
