/*
 * Reacts to toggle-group changes on the add-workout-plan screen: action 0 shows the duration field
 * only when the custom validity button is the toggled id, and any other action shows the price
 * field only when the paid button is toggled. The checked flag is unused, so only the toggled id
 * decides.
 */
package app.workout

import com.gymindia.partner.R
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.toggle.OnToggleListener
import app.ui3.setVisibleIf

internal class ToggleVisibilityListener(
    private val activity: AddWorkoutPlanActivity,
    private val action: Int,
) : OnToggleListener {
    override fun onToggle(id: Int, checked: Boolean) {
        when (action) {
            0 -> (activity.findChildView(R.id.tf_duration) as AppTextInputLayout).setVisibleIf(
                id == R.id.vCustom
            )
            else -> (activity.findChildView(R.id.tf_price) as AppTextInputLayout).setVisibleIf(
                id == R.id.pricePaid
            )
        }
    }
}
