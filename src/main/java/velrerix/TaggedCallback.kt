/*
 * A single callback class that acts as several different callbacks. As a LiveData Observer, its
 * kind field chooses between handling a coupon-check result for AddDiscountFragment3 (kind 1) and
 * a GPS-attendance toggle result for GymProfileActivity (any other kind). As a
 * SuccessContinuation, then() ignores kind and always treats target as a CachedTaskHolder and
 * payload as a ResultPayload. Each path casts target and payload to the types it expects, so they
 * must be paired to match the path used or a ClassCastException follows.
 */
package velrerix

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.ErrorResult
import app.api.Success
import app.ui.AddDiscountFragment3
import app.ui3.ViewExtensions
import com.google.android.gms.tasks.Tasks
import com.google.android.material.switchmaterial.SwitchMaterial
import com.gymindia.partner.R
import com.obdazo.ims.features.user.GymProfileActivity
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.SuccessContinuation
import app.session.RemoteConfigs.ConfigCache as CachedTaskHolder
import velrerix.ConfigValues as ResultPayload
import java.util.Locale

/**
 * What target, payload and flag mean depends on kind and on whether the object is used as an
 * Observer or a continuation.
 */
class TaggedCallback(val kind: Int, val target: Any, val payload: Any, val flag: Boolean) : SuccessContinuation<Any?, Any?>, Observer<Any?> {
    /**
     * This constructor fixes kind at 1, the coupon path.
     */
    constructor(target: AddDiscountFragment3, payload: String, flag: Boolean) : this(1, target, payload, flag)
    override fun onChanged(result: Any?) {
        // Every kind other than 1 takes the GymProfileActivity path.
        when (kind) {
            1 -> {
                val fragment = target as AddDiscountFragment3
                val code = payload as String
                val it = result as ApiResult
                if (it is Success) {
                    // Locale.ROOT upper-cases the code the same way on every device, so "save10"
                    // is stored as "SAVE10".
                    fragment.appliedCouponCode = code.uppercase(Locale.ROOT)
                    fragment.setCouponVerified(true)
                    if (flag) fragment.submitDiscount()
                    fragment.setLoading(false)
                } else if (it is ErrorResult) {
                    (fragment.findCachedView(R.id.tf_coupon_code) as AppTextInputLayout).error = it.message()
                    fragment.setLoading(false)
                } else {
                    // A result that is neither Success nor ErrorResult reaches handleApiResult
                    // only when flag is set, and loading is not cleared here.
                    if (flag) fragment.handleApiResult(it)
                }
            }
            else -> {
                val activity = target as GymProfileActivity
                val gymInfo = payload as GymInfoVo
                val it = result as ApiResult
                // The activity handles every result before the outcome-specific steps run.
                activity.handleResult(it)
                if (it is Success) {
                    // flag holds the switch state that was requested, which the toast reports as
                    // ON or OFF.
                    val msg = "GPS Attendance has been turned " + (if (flag) "ON" else "OFF")
                    ViewExtensions.showToast(activity, msg)
                    activity.gymInfoStore().updateGymInfo(gymInfo)
                } else if (it is ErrorResult) {
                    (activity.findCachedViewById(R.id.gpsAttSwitch) as SwitchMaterial).isChecked = !flag
                }
            }
        }
    }

    /**
     * Both branches return Tasks.forResult(taskCompletionSource). flag only decides whether that result is
     * also cached on task under its lock.
     */
    override fun then(throwable: Any?): Task<Any?> {
        val task = target as CachedTaskHolder
        val taskCompletionSource = payload as ResultPayload
        // The argument is only cast and never used, so it must be null or a Void.
        val nil: Void? = throwable as Void?
        if (flag) {
            synchronized(task) { task.cachedTask = Tasks.forResult(taskCompletionSource) }
            return Tasks.forResult(taskCompletionSource)
        } else {
            return Tasks.forResult(taskCompletionSource)
        }
    }
}
