/*
 * Observes results for the plan purchase screen, and the action decides how each result is used.
 * For the order action every result goes to the activity's handler, and a success carrying a
 * PrtOrderVo starts payment. Any other action treats the result as plan data: the retry layout
 * shows its state, and on success the plan's discounts join the activity's offer list before the
 * list is refreshed.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.obdazo.ims.features.user.PrtPlanBuyActivity
import com.obdazo.ims.model.PrtOrderVo
import com.obdazo.ims.model.PrtPlanVo

class PrtPlanBuyObserver(
    @JvmField val activity: PrtPlanBuyActivity,
    @JvmField val action: Int
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (action) {
            ACTION_ORDER -> {
                val result = data as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    activity.startPayment(result.data as PrtOrderVo)
                }
            }
            else -> {
                val result = data as ApiResult
                activity.retryLayout.bind(result)
                if (result is Success) {
                    val discounts = (result.data as PrtPlanVo).discounts
                    val offers = activity.offerList
                    if (discounts != null) {
                        // Discounts are appended to whatever the list already holds rather than
                        // replacing it.
                        offers.addAll(discounts)
                        // Preselect the first offer when none is chosen yet
                        if (activity.selectedDiscount == null && discounts.isNotEmpty()) {
                            activity.selectedDiscount = discounts[0]
                            activity.applySelectedDiscount()
                        }
                    }
                    activity.refreshOfferList()
                    // The check covers the whole offer list, so earlier offers keep the layout
                    // hidden even when this plan brings none.
                    if (offers.isEmpty()) {
                        activity.retryLayout.showMessage(0, "No offer available")
                    } else {
                        activity.retryLayout.hide()
                    }
                }
            }
        }
    }

    companion object {
        const val ACTION_ORDER = 0
    }
}
