/*
 * Handles taps on an order in the history list: action 0 opens the approve-plan screen with the
 * order passed as a parcel, and any other action shows an order detail dialog.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.model.OrderVo

class OrderItemClickListener(private val adapter: HistoryAdapter, private val item: OrderVo,
                             position: Int, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Both branches require the adapter's callback to be an OrderHistoryHolder, which
                // supplies the activity.
                val holder = adapter.callback as OrderHistoryHolder
                holder.activity.openScreenWithParcel(ApprovePlanOrderActivity::class.java, item)
            }
            else -> {
                val holder = adapter.callback as OrderHistoryHolder
                OrderDetailDialog(item, holder.activity.userSession.gymInfo!!).show(holder.activity.supportFragmentManager, "909")
            }
        }

    }
}
