package app.diet

import android.content.DialogInterface
import com.obdazo.ims.features.diet.DietPlanDayActivity

/**
 * The "Copy From" list of a diet plan day (kind 2): the picked entry of days ("Day 1", "Day 2",
 * ...) names the day whose items are copied into the plan; the day is reloaded from the result.
 */
class MoreActionClickListener(
    private val kind: Int,
    private val activity: DietPlanDayActivity,
    private val days: ArrayList<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val summary = activity.summary ?: return
        // Entry i reads "Day i+1".
        val fromDay = (which + 1).toString()
        activity.viewModel.copyDietDays(summary.planToken!!, fromDay)
            .observe(activity, DietObserver(activity, 2))
        dialog?.dismiss()
    }
}
