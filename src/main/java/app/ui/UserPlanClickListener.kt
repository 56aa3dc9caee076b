/*
 * Handles taps on a user's workout plan: mode 0 opens plan assignment with the user's id, mode 1
 * opens plan details with the user's token, and other modes open the gift dialog for the plan's
 * order.
 */
package app.ui

import android.view.View
import app.ui3.ViewExtensions
import com.obdazo.ims.features.user.AssignWPlanActivity
import com.obdazo.ims.features.user.UserPlanDetailActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.WorkoutPlanDataVo

class UserPlanClickListener(
    private val activity: UserProfileActivity,
    private val planDataVo: WorkoutPlanDataVo,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Requires a loaded user with a non-null id; if either is null, this throws.
                planDataVo.userId = activity.user!!.userId!!
                activity.openScreenWithParcel(
                    AssignWPlanActivity::class.java,
                    planDataVo
                )
            }
            1 -> {
                // A null user or token leaves the token null rather than throwing.
                planDataVo.userToken = activity.user?.token
                activity.openScreenWithParcel(
                    UserPlanDetailActivity::class.java,
                    planDataVo
                )
            }
            else -> {
                // Looks up the user's order that belongs to this plan
                var orderVo = activity.user?.orderList?.find {
                    it.planId == planDataVo.exercisePlanId
                }
                // Shows a toast when the user, their order list, or a matching plan is missing.
                if (orderVo != null) {
                    activity.showGiftDialog(orderVo)
                } else {
                    ViewExtensions.showToast(activity, "Unable to process")
                }
            }
        }
    }

    /**
     * Defaults to mode 1, the plan-details path.
     */
    constructor(planDataVo: WorkoutPlanDataVo, activity: UserProfileActivity) : this(
        activity, planDataVo, 1
    )
}
