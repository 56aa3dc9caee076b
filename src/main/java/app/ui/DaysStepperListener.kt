/*
 * Click handler that steps a day count held in an IntRef, then has the profile activity redraw the
 * counter text and the minus and plus icons found inside the given view.
 */
package app.ui

import android.view.View
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserProfileActivity
import kotlin.jvm.internal.Ref

// type 0 decreases the day count, anything else increases it
class DaysStepperListener(
    private val days: Ref.IntRef,
    private val activity: UserProfileActivity,
    private val view: View,
    private val type: Int
):View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The IntRef is shared by reference, so every holder of it sees the new count,
                // including a paired listener on the opposite button.
                days.element--
                activity.updateCounterView(days.element,view.findViewById(R.id.txtDays), view.findViewById(R.id.ivMinus),view.findViewById(R.id.ivPlus))
            }
            else -> {
                days.element++
                activity.updateCounterView(days.element,view.findViewById(R.id.txtDays), view.findViewById(R.id.ivMinus),view.findViewById(R.id.ivPlus))
            }
        }
    }
}
