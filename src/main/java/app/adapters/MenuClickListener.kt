/*
 * Routes taps on the home dashboard's tiles and their help icons. Each menuId either opens a
 * report or list screen through the fragment or shows a help topic keyed by its title string. The
 * fragment must be attached when the click arrives, because requireContext and requireActivity
 * throw otherwise.
 */
package app.adapters

import android.view.View
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.features.user.CollectionReportActivity
import com.obdazo.ims.features.user.OrderHistoryActivity
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.features.user.UserPendingListActivity
import com.obdazo.ims.features.user.VisitorListActivity
import com.obdazo.ims.model.MenuItemVo
import app.session.HelpCache

/**
 * Click listener for the home dashboard; menuId selects which screen or help topic is opened.
 */
class MenuClickListener(
    private val fragment: HomeFragment,
    private val menuId: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (menuId) {
            0 -> {
                // This tile is gated on menu item 46. If the item is missing or its view
                // permission is off, the tap does nothing.
                val vo: MenuItemVo? = fragment.menuPermission.getMenuItem(46)
                if (vo != null && vo.isView) {
                    UserListActivity.start(
                        fragment.requireContext(), 2, "Gym Subscription Expire Report")
                }
            }

            1 -> fragment.openNewActivity(CollectionReportActivity::class.java)

            2 -> fragment.openNewActivity(VisitorListActivity::class.java)

            // The help branches all pass the hosting activity and a fixed topic title, so the
            // title must match the topic name HelpCache is asked for.
            3 -> HelpCache.showHelp(activity, "Leads")

            4 -> HelpCache.showHelp(activity, "Subscription Expired")

            5 -> HelpCache.showHelp(activity, "Collection")

            6 -> HelpCache.showHelp(activity, "Top 5 Sold Plans")

            7 -> fragment.openNewActivity(OrderHistoryActivity::class.java)

            8 -> HelpCache.showHelp(activity, "Pending Order Request")

            // Ids 9 and 19 open the same pending-user screen.
            9 -> fragment.openNewActivity(UserPendingListActivity::class.java)

            10 -> HelpCache.showHelp(activity, "Pending User Request")

            11 -> UserListActivity.start(fragment.requireContext(), 0)

            12 -> HelpCache.showHelp(activity, "Pending Orders")

            13 -> HelpCache.showHelp(activity, "Active Customers")

            14 -> fragment.openNewActivityWithTitle(
                AttUserListActivity::class.java,
                "Attendance report"
            )

            15 -> HelpCache.showHelp(activity, "Present Today")

            16 -> HelpCache.showHelp(activity, "New Joining")

            17 -> UserListActivity.start(fragment.requireContext(), 3)

            18 -> HelpCache.showHelp(activity, "No Batch Customers")

            19 -> fragment.openNewActivity(UserPendingListActivity::class.java)

            20 -> HelpCache.showHelp(activity, "Pending Customers")

            else -> fragment.openNewActivity(OrderHistoryActivity::class.java)
        }
    }

    /**
     * Resolved on every click rather than stored, so it always refers to the fragment's current
     * activity and throws IllegalStateException if the fragment is detached.
     */
    private val activity get() = fragment.requireActivity()
}
