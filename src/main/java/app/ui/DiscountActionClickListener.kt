/*
 * Forwards a tap on a discount row's action to the adapter's callback as a confirmation request,
 * using the text of the action label that matches the mode as the action's wording.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.model.DiscountVo

class DiscountActionClickListener(
    val adapter: DiscountAndOrderAdapter,
    val item: DiscountVo,
    val position: Int,
    val actionView: AppCompatTextView,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // Mode 0 passes the deactivate label's text, and any other mode passes the activate
            // label's text; adapter.callback must be a DiscountOfferDialog or the cast throws.
            0 -> (adapter.callback as DiscountOfferDialog).showConfirmation(item, position, actionView.findViewById<AppCompatTextView>(R.id.txtDeActiveAction).text.toString())
            else -> (adapter.callback as DiscountOfferDialog).showConfirmation(item, position, actionView.findViewById<AppCompatTextView>(R.id.txtActiveAction).text.toString())
        }
    }
}
