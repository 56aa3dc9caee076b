/*
 * Routes taps on a WizardItem to its WizardActivity: action 0 asks the activity to advance the
 * step named by the item's wizard, and any other action opens the setup screen matching that
 * wizard name, passing the activity's flowName along. The owner's callback must be a
 * WizardActivity; the cast at the start of onClick throws ClassCastException otherwise, before
 * either branch runs. Nothing else is stored, so each click reads the wizard name and flowName
 * fresh.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.diet.TemplateDietPlanListActivity
import com.obdazo.ims.features.user.AddUPIActivity
import com.obdazo.ims.features.user.BatchListActivity
import com.obdazo.ims.features.user.ChampionActivity
import com.obdazo.ims.features.user.CoachActivity
import com.obdazo.ims.features.user.EquipmentListActivity
import com.obdazo.ims.features.user.GymChargesActivity
import com.obdazo.ims.features.user.GymLocationActivity
import com.obdazo.ims.features.user.MyStaffActivity
import com.obdazo.ims.features.user.SubPlanPriceActivity
import com.obdazo.ims.features.user.WizardActivity
import com.obdazo.ims.features.workout.TemplateWorkoutPlanListActivity

class WizardClickListener(
    val owner: WizardItem,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val ownerActivity = owner.callback as WizardActivity
        when (action) {
            // Passes 100L, the wizard name and true; how these are used is decided inside
            // advanceStep.
            0 -> ownerActivity.advanceStep(100L, owner.wizard.name, true)
            else -> {
                // Names are matched exactly and case-sensitively, so "staff" or " STAFF" matches
                // no branch.
                val name = owner.wizard.name
                val flowName = ownerActivity.flowName
                // Each known name opens one activity class with the same flowName; an unknown name
                // reaches the empty else and the click has no effect.
                when (name) {
                    "STAFF" -> ownerActivity.openScreenWithString(
                        MyStaffActivity::class.java,
                        flowName
                    )
                    "WORKOUT" -> ownerActivity.openScreenWithString(
                        TemplateWorkoutPlanListActivity::class.java,
                        flowName
                    )
                    "SUBSCRIPTION" -> ownerActivity.openScreenWithString(
                        SubPlanPriceActivity::class.java,
                        flowName
                    )
                    "DIET" -> ownerActivity.openScreenWithString(
                        TemplateDietPlanListActivity::class.java,
                        flowName
                    )
                    "UPI" -> ownerActivity.openScreenWithString(AddUPIActivity::class.java, flowName)
                    "CHAMPIONS" -> ownerActivity.openScreenWithString(ChampionActivity::class.java, flowName)
                    "REGISTRATION"-> ownerActivity.openScreenWithString(GymChargesActivity::class.java, flowName)
                    "COACH"-> ownerActivity.openScreenWithString(CoachActivity::class.java, flowName)
                    "LOCATION"-> ownerActivity.openScreenWithString(GymLocationActivity::class.java, flowName)
                    "BATCH"-> ownerActivity.openScreenWithString(BatchListActivity::class.java, flowName)
                    "EQUIPMENT"-> ownerActivity.openScreenWithString(EquipmentListActivity::class.java, flowName)

                    else -> {
                    }
                }
            }
        }
    }
}
