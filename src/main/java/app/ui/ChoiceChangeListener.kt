/*
 * Reacts to a toggle-group button event by casting the held target to the screen type that its
 * kind selects and updating that screen. Kind 0 switches the discount value field between a
 * percent suffix and the gym's currency prefix. Kind 1 shows the date field only when the married
 * button is reported. Kind 2 binds an image for a newly checked button, kind 3 refreshes the plan
 * list, and any other kind filters plans. The target must match the kind, or the cast throws
 * ClassCastException.
 */
package app.ui

import com.gymindia.partner.R
import com.obdazo.ims.features.user.ClientEditProfileActivity
import com.obdazo.ims.features.user.MeasurementViewActivity
import com.obdazo.ims.features.workout.WPlanSelectionActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui3.setVisibleIf
import app.workout.WorkoutPlanFragment
import com.google.android.material.button.MaterialButtonToggleGroup

class ChoiceChangeListener(private val target: Any, private val kind: Int) : MaterialButtonToggleGroup.OnButtonCheckedListener {

    /**
     * Events arrive for both checking and unchecking. Only kind 2 looks at checked, so the other
     * kinds act on every event.
     */
    override fun onButtonChecked(group: MaterialButtonToggleGroup?, id: Int, checked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = (target as AddDiscountFragment3)
                if (id == R.id.typePercent) {
                    fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_discount_value).suffixText = "%"
                    fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_discount_value).prefixText = null
                } else {
                    // getGymInfo() must return a gym here, and the fragment must have a view, or
                    // the !! throws.
                    fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_discount_value).prefixText = fragment.userSession.getGymInfo()!!.currencyCode
                    fragment.view!!.findViewById<AppTextInputLayout>(R.id.tf_discount_value).suffixText = null
                }
            }
            1 -> {
                val fragment = (target as ClientEditProfileActivity)
                // For example, an event for any button other than married hides the date field.
                val isVisible = id == R.id.married
                fragment.findViewById<AppTextInputLayout>(R.id.tf_dom).setVisibleIf(isVisible)
            }
            2 -> {
                val activity = (target as MeasurementViewActivity)
                if (checked)
                    activity.bindImage(id)
            }
            3 -> {
                val activity = (target as WPlanSelectionActivity)
                activity.updatePlanList()
            }
            else -> {
                val fragment = (target as WorkoutPlanFragment)
                fragment.filterPlans()
            }
        }
    }
}
