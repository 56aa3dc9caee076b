/*
 * Writes checkbox toggles into one of four selection stores picked by kind: a UserVo's isChecked
 * flag, the fragment's ePlanIds or bPlanIds, or a UserSelectAdapter's checkedIds. Owner and
 * payload are cast to the types kind demands before any check, so a mismatched pair throws
 * ClassCastException whenever the listener fires. Each branch acts only while the button is
 * pressed, so states set from code are not written back.
 */
package app.notification

import android.widget.CompoundButton
import app.ui.AddDiscountFragment
import app.ui.UserSelectAdapter
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WorkoutPlanDataVo

class CheckedChangeListener(
    val kind: Int, // 0 for MultiTypeAdapter, 1 and 2 for AddDiscountFragment, otherwise UserSelectAdapter
    val owner: Any,
    val payload: Any
) : CompoundButton.OnCheckedChangeListener {


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val adapter = owner as MultiTypeAdapter
                val holder = payload as BatchViewHolder
                // Reads the row's adapter position at toggle time rather than capturing it at bind
                // time, so the flag lands on the item the row shows now.
                if (buttonView.isPressed) {
                    (adapter.items[holder.bindingAdapterPosition] as UserVo).isChecked = isChecked
                }
            }
            1 -> {
                val fragment = owner as AddDiscountFragment
                val plan = payload as WorkoutPlanDataVo
                if (buttonView.isPressed) {
                    val ePlanIds = fragment.ePlanIds
                    if (isChecked) {
                        ePlanIds.add(plan.id!!)
                    } else {
                        ePlanIds.remove(plan.id)
                    }
                    fragment.updatePlanCounts()
                    // With three plans and all three ids held, the header box is checked;
                    // unchecking one leaves 2 of 3 and clears it.
                    fragment.activeCheckBox?.isChecked = (fragment.ePlanIds.size == fragment.ePlanList.size)
                }
            }
            2 -> {
                val fragment = owner as AddDiscountFragment
                val plan = payload as BasePlanVo
                if (buttonView.isPressed) {
                    val bPlanIds = fragment.bPlanIds
                    if (isChecked) {
                        bPlanIds.add(plan.id)
                    } else {
                        bPlanIds.remove(plan.id)
                    }
                    fragment.updatePlanCounts()
                    fragment.draftCheckBox?.isChecked = (fragment.bPlanIds.size == fragment.bPlanList.size)
                }
            }
            else -> {
                val adapter = owner as UserSelectAdapter
                val user = payload as UserVo
                if (buttonView.isPressed) {
                    if (isChecked) {
                        adapter.checkedIds.add(user.id!!)
                    } else {
                        adapter.checkedIds.remove(user.id)
                    }
                }
            }
        }
    }
}
