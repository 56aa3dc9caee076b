package app.diet

import app.callbacks.RetryCallback
import com.obdazo.ims.features.diet.DietPlanDayActivity

/**
 * The callback of a diet plan day's item lists: the rows' info, delete and edit actions reach
 * [activity] through it, and a retry loads the day again.
 */
class DietItemEditListener(val activity: DietPlanDayActivity) : RetryCallback {
    override fun onRetry() = activity.fetchDietData()
}
