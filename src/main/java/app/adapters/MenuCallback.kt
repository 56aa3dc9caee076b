package app.adapters

import app.session.MenuPermission
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.features.user.BatchListActivity
import com.obdazo.ims.features.user.ChampionActivity
import com.obdazo.ims.features.user.CoachActivity
import com.obdazo.ims.features.user.DiscountOffersActivity
import com.obdazo.ims.features.user.GymProfileActivity
import com.obdazo.ims.features.user.MyProfileActivity
import com.obdazo.ims.features.user.MyStaffActivity
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.model.MenuItemVo

/**
 * The profile tab behind the menu list: a clicked menu row (ItemActionListener kind 0) opens the
 * screen of its menu id; each screen checks the same menu id's permissions. Id 41 has no screen
 * that checks it, so its row opens nothing.
 */
class MenuCallback(val fragment: ProfileTabFragment) : ItemActionHandler {

    override fun onItemAction(item: Any?, position: Int, kind: Int) {
        val screen = when ((item as MenuItemVo).menuId) {
            2000 -> MyProfileActivity::class.java
            1 -> GymProfileActivity::class.java
            2 -> MyStaffActivity::class.java
            3 -> BatchListActivity::class.java
            5 -> CoachActivity::class.java
            6 -> ChampionActivity::class.java
            32 -> DiscountOffersActivity::class.java
            44 -> AttUserListActivity::class.java
            MenuPermission.CUSTOMER_MENU_ID -> return UserListActivity.start(fragment.requireContext(), 0)
            else -> return
        }
        fragment.openActivity(screen)
    }
}
