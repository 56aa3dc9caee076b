/*
 * Opens an order in one of two ways from the user profile screen. The kind is fixed by which
 * public constructor is called.
 */
package app.ui

import android.view.View
import com.obdazo.ims.features.user.ApprovePlanOrderActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.OrderVo

class OrderClickListener private constructor(private val order: OrderVo, private val activity: UserProfileActivity, private val kind: Int): View.OnClickListener {
    /**
     * Parameter order selects the mode: (activity, order) gives kind 0 and opens
     * ApprovePlanOrderActivity with the order as a parcel.
     */
    constructor(activity: UserProfileActivity, order: OrderVo) : this(order, activity, 0)

    /**
     * (order, activity) gives kind 1 and shows OrderHistoryFragment as a dialog.
     */
    constructor(order: OrderVo, activity: UserProfileActivity) : this(order, activity, 1)

    override fun onClick(v: View) {
        if (kind == 0) {
            activity.openScreenWithParcel(ApprovePlanOrderActivity::class.java, order)
            return
        }
        // Throws if the session has no gym info.
        OrderHistoryFragment(order, activity.userSession.getGymInfo()!!).show(activity.supportFragmentManager, "0909")
        return
    }
}
