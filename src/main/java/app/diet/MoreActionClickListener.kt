package app.diet

import android.content.DialogInterface
import com.obdazo.ims.features.diet.DietPlanDayActivity
import app.adapters.DialogActionListener

/**
 * The "Copy From" list of a diet plan day (kind 2): the picked entry of days ("Day 1", "Day 2",
 * ...) is confirmed first ("Are you sure want to copy ..."), then its items are copied into the
 * plan and the day is reloaded from the result (DialogActionListener kinds 2 and 3).
 */
class MoreActionClickListener(
    private val kind: Int,
    private val activity: DietPlanDayActivity,
    private val days: ArrayList<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.summary ?: return
        dialog?.dismiss()
        DialogActionListener(kind, activity, days).onClick(dialog, which)
    }
}
