/*
 * Opens the day screen for a tapped diet day. It does so only when the day's diet count is
 * nonzero: it caches the activity's current plan, then passes DietPlanDayActivity a day summary
 * carrying the plan's token and id.
 */
package app.diet

import com.obdazo.ims.features.diet.DietPlanDayActivity
import com.obdazo.ims.features.diet.TemplateDPlanDetailActivity
import com.obdazo.ims.model.DaySummaryVo
import com.obdazo.ims.model.DietDayVo
import app.ui.DietDayListener

class DietDayClickHandler(val activity: TemplateDPlanDetailActivity) :
    DietDayListener {

    override fun onDietDayChanged(item: DietDayVo) {
        if (item.dietCount != 0) {
            // Nothing happens when the activity holds no plan, even for a day that has diets.
            activity.dietData?.let { plan ->
                activity.dietCacheManager.cacheDietData(plan)

                val dayData = DaySummaryVo(item.day, true).apply {
                    planToken = plan.token
                    planId = plan.id
                }
                activity.openScreenWithParcel(DietPlanDayActivity::class.java, dayData)
            }
        }
    }
}
