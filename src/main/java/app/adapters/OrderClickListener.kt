/*
 * Opens an order from the home screen, either for approval or as an order-history sheet.
 */
package app.adapters

import android.view.View
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.model.OrderVo
import app.ui.OrderHistoryFragment

class OrderClickListener : View.OnClickListener {
    val kind: Int
    val host: HomeFragment
    val order: OrderVo

    /**
     * The two constructors take the same arguments in swapped order, and that order alone sets
     * kind: host first gives 0, order first gives 1.
     */
    constructor(host: HomeFragment, order: OrderVo) {
        kind = 0
        this.host = host
        this.order = order
    }

    constructor(order: OrderVo, host: HomeFragment) {
        kind = 1
        this.order = order
        this.host = host
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> host.openScreenWithParcel(ApprovePlanOrderActivity::class.java, order)
            else -> {
                // gymInfo is force-unwrapped, so a session without gym info throws here.
                OrderHistoryFragment(order, host.userSession.gymInfo!!).show(host.requireActivity().supportFragmentManager, "909")
            }
        }
    }
}
