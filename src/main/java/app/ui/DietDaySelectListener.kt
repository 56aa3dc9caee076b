/*
 * Handles a diet day chosen in the plan view by caching the activity's current plan and opening
 * the day screen with a summary of that day and plan.
 */
package app.ui

import com.obdazo.ims.features.diet.DietPlanDayActivity
import com.obdazo.ims.features.user.UserDietPlanViewActivity
import com.obdazo.ims.model.DaySummaryVo
import com.obdazo.ims.model.DietDayVo

internal class DietDaySelectListener(private val activity: UserDietPlanViewActivity) : DietDayListener {

    override fun onDietDayChanged(item: DietDayVo) {
        // Days with a diet count of zero open nothing, and neither does a null plan below.
        if (item.dietCount == 0)
            return
        val plan = activity.dietPlan
        if (plan != null) {
            activity.dietCacheManager.cacheDietData(plan)
            val style = DaySummaryVo(item.day, true)
            style.planToken = plan.token
            style.planId = plan.id
            activity.openScreenWithParcel(DietPlanDayActivity::class.java, style)
        }
    }

}
