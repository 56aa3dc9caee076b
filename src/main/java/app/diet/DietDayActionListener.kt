/*
 * Routes clicks on the diet day screen to one action, chosen by the id fixed at construction, and
 * applies it to the activity passed in. The delete and copy paths only build an
 * AlertDialogBuilder. They hand its button clicks to MultiClickListener, CancelClickListener or
 * MoreActionClickListener, so the deletion or copy itself happens in those listeners.
 */
package app.diet

import app.diet.MoreActionClickListener
import android.view.View
import android.widget.ImageView
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DietPlanDayActivity
import app.dialog.AlertDialogBuilder
import app.dialogs.MultiClickListener
import app.ui3.CancelClickListener

/**
 * Actions: 0=confirm deleting the day, 1=go back, 2=open the item editor without an item,
 * 3=click the action_1 icon, else=pick a day to copy from
 */
class DietDayActionListener(
    val activity: DietPlanDayActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val a = activity
        when (actionId) {
            0 -> {
                val builder = AlertDialogBuilder(a)
                // Relies on the activity's summary being set, whereas the copy branch below does
                // nothing when it is null.
                val summary = a.summary!!
                builder.setTitle("Delete Day ${summary.dayNum}")
                builder.setMessage("This action cannot be undone.")
                builder.setPositiveButton("Yes, delete it", MultiClickListener(a, 3))
                builder.setNegativeButton("Cancel", CancelClickListener(8))
                builder.show()
            }

            1 -> {
                a.onBackPressed()
            }

            2 -> {
                a.openItemEditor(null)
            }

            3 -> {
                val more = a.findChildView(R.id.action_1) as ImageView
                more.performClick()
            }

            else -> {
                if (a.summary != null) {
                    val days = ArrayList<String>()
                    val summary = a.summary!!
                    // Offers only the days before the current one: with dayNum 4 the list is Day 1
                    // to Day 3, and with dayNum 1 it is empty.
                    for (i in 1 until summary.dayNum) {
                        days.add("Day $i")
                    }
                    val builder = AlertDialogBuilder(a)
                    builder.setTitle("Copy From")
                    val list = days.toTypedArray()
                    builder.setItems(list, MoreActionClickListener(2, a, days))
                    builder.setDismissButton(R.string.caption_dismiss, CancelClickListener(7))
                    builder.show()
                }
            }
        }
        return
    }
}
