/*
 * Opens the workout screen for a tapped day of the current plan, passing a copy of the plan made
 * for that day and the plan token. Rest days and a missing plan do nothing.
 */
package app.ui

import com.obdazo.ims.features.user.UserPlanDetailActivity
import com.obdazo.ims.features.user.UserWorkoutDayActivity
import com.obdazo.ims.model.DayExerciseInfoVo

class PlanDetailExerciseListener(
    val activity: UserPlanDetailActivity
): WorkoutDayCallback {
    override fun onItemClick(item: DayExerciseInfoVo) {
        with(activity) {
            UserPlanDetailActivity.DEFAULT_FLAG4
            if (item.isRest.not()) {
                plan?.let {
                    openScreenWithParcel(UserWorkoutDayActivity::class.java, it.copyForDay(item,planToken))
                }

            }

        }

    }
}
