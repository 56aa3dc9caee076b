package app.diet

import com.obdazo.ims.features.diet.DietPlanViewActivity

/** The diet plan screen behind its day list: a clicked day is handled by [activity]. */
class DaySummaryListener(val activity: DietPlanViewActivity)
