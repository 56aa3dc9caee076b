package app.ui

import android.view.View
import com.obdazo.ims.features.user.PrtPlanBuyActivity

/** Clicks of the plan purchase screen ([kind]): 0 back, 1 buy (creates the order, then pays). */
class PrtPlanBuyClickListener(private val activity: PrtPlanBuyActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> activity.startPayment(null)
        }
    }
}
