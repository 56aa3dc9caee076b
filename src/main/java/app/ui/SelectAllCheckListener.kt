/*
 * Implements the select-all checkboxes in AddDiscountFragment: mode 0 serves the e plan lists, and
 * any other mode serves the b plan lists. On a user press it clears or fills the matching id
 * collection, sets every checkbox in the matching all-plans list to the same state, then calls
 * updatePlanCounts.
 */
package app.ui

import android.widget.CompoundButton

class SelectAllCheckListener : CompoundButton.OnCheckedChangeListener {

    private var mode = 0
    private var owner: AddDiscountFragment

    constructor(owner: AddDiscountFragment, mode: Int) : super() {
        this.mode = mode
        this.owner = owner
    }

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                // Changes not made by a press are ignored, so setting the boxes below cannot
                // re-enter this handler as a user action.
                if (button.isPressed) {
                    if (!isChecked) {
                        owner.ePlanIds.clear()
                    } else {
                        for (plan in owner.ePlanList) {
                            // A plan with a null id throws here through the !! operator.
                            owner.ePlanIds.add(plan.id!!)
                        }
                    }

                    for (checkBox in owner.eAllPlanList) {
                        checkBox.isChecked = isChecked
                    }
                    owner.updatePlanCounts()
                }
            }

            else -> {
                if (button.isPressed) {
                    if (!isChecked) {
                        owner.bPlanIds.clear()
                    } else {
                        owner.bPlanIds.addAll(owner.bPlanList.map { it.id })
                    }

                    for (checkBox in owner.bAllPlanList) {
                        checkBox.isChecked = isChecked
                    }
                    owner.updatePlanCounts()
                }
            }
        }
    }
}
