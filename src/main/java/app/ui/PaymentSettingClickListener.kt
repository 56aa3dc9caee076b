/*
 * Routes clicks on the payment settings screen by action code: 0 goes back, 1 opens the UPI
 * screen, 2 the sub-plan price screen and 3 discount offers. Any other value, negative ones
 * included, opens order history. Each listener instance is bound to one code when it is created.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.user.AddUPIActivity
import com.obdazo.ims.features.user.DiscountOffersActivity
import com.obdazo.ims.features.user.OrderHistoryActivity
import com.obdazo.ims.features.user.PaymentSettingActivity
import com.obdazo.ims.features.user.SubPlanPriceActivity

class PaymentSettingClickListener(private val activity: PaymentSettingActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                activity.openScreen(AddUPIActivity::class.java)
            }
            2 -> {
                activity.openScreen(SubPlanPriceActivity::class.java)
            }
            3 -> {
                activity.openScreen(DiscountOffersActivity::class.java)
            }
            else -> {
                activity.openScreen(OrderHistoryActivity::class.java)
            }
        }
    }
}
