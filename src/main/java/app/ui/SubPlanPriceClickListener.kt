/*
 * Routes clicks on the sub-plan price screen. Codes 0 and 1 start the add-plan or plan-template
 * screen through the activity's result launcher, and any other code checks the plan prices before
 * leaving.
 */
package app.ui

import android.view.View
import app.ui3.showToast
import com.obdazo.ims.features.user.AddBasePlanActivity
import com.obdazo.ims.features.user.BasePlanTemplateActivity
import com.obdazo.ims.features.user.SubPlanPriceActivity
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.WizardVo

class SubPlanPriceClickListener(private val activity: SubPlanPriceActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.resultLauncher.launch(
                    activity.createIntentWithIndex(
                        AddBasePlanActivity::class.java, null, -1
                    )
                )
            }
            1 -> {
                activity.resultLauncher.launch(
                    activity.createIntentWithIndex(
                        BasePlanTemplateActivity::class.java, null, -1
                    )
                )
            }
            else -> {
                // Any plan priced above zero marks the SUBSCRIPTION wizard step done. For example,
                // with prices 0.0 and 199.0 the second item sets the flag and stops the loop,
                // while an all-zero or empty list only shows the toast. Both paths then go back.
                var hasNonZeroPrice = false
                for (item in activity.planList) {
                    if ((item as BasePlanVo).price > 0.0f) {
                        hasNonZeroPrice = true
                        break
                    }
                }
                if (hasNonZeroPrice) {
                    WizardVo.updateWizard.markCompleted("SUBSCRIPTION")
                    activity.onBackPressed()
                } else {
                    showToast(activity, "Please set price for at least one plan")
                    activity.onBackPressed()
                }
            }
        }
    }
}
