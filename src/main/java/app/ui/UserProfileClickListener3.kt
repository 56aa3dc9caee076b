/*
 * Handles plan actions on the user profile screen, with mode choosing between approving a pending
 * base plan, assigning a sub plan, or gifting. The secondary constructor fixes mode 2.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.features.user.AssignSubPlanActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.OrderVo

internal class UserProfileClickListener3(
    private val plans: ArrayList<OrderVo>?, private val activity: UserProfileActivity, private val mode: Int
) : View.OnClickListener {

    constructor(activity: UserProfileActivity, plans: ArrayList<OrderVo>)
            : this(plans, activity, 2)

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Only the first plan that is both a base plan and pending is opened; if none
                // matches, nothing happens.
                val plan = plans?.find { it.isBasePlan && it.isPending }
                if (plan != null) {
                    activity.openScreenWithParcel(ApprovePlanOrderActivity::class.java, plan)
                }
            }
            1 -> {
                val fPlans = plans!!
                // The last plan is marked new when the user is inactive; an empty list throws
                // here, and the catch opens the screen with no subscription instead.
                try {
                    val plan = fPlans[fPlans.size - 1]
                    plan.setIsNewCx(!activity.isActive)
                    val user = activity.user
                    activity.openScreenWithParcel(AssignSubPlanActivity::class.java, user!!.copyWithSubscription(plan))
                } catch (ex: Exception) {
                    val user = activity.user
                    activity.openScreenWithParcel(AssignSubPlanActivity::class.java, user!!.copyWithSubscription(null))
                }
            }
            else -> {
                val plan = plans!![plans.size - 1]
                activity.showGiftDialog(plan)
            }
        }
    }

}
