package app.session

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gymindia.partner.R
import com.obdazo.ims.model.MenuItemVo

/**
 * The signed-in user's menu permissions (the login response's menuList). SessionManager writes
 * the list to [sharedPrefs] under [prefKey] and into [menuItems]; screens read an item's
 * isView/isAdd/isEdit/isDelete flags through [findMenuItem].
 */
class MenuPermission(val sharedPrefs: EncryptedPrefs) {

    val prefKey = "_user_menu_permission"

    val menuItems = ArrayList<MenuItemVo>()

    /** The customers menu; when the user has no such item every flag reads false. */
    val customerItem: MenuItemVo
        get() = findMenuItem(CUSTOMER_MENU_ID) ?: MenuItemVo(CUSTOMER_MENU_ID, "Customers")

    @JvmName("customerItemOf") fun getCustomerItem(): MenuItemVo = customerItem

    /** Replaces [menuItems] with the list stored under [prefKey]; nothing stored gives an empty list. */
    fun loadMenu() {
        val json = sharedPrefs.readString(prefKey, null)
        val stored: List<MenuItemVo>? = json?.let {
            Gson().fromJson<List<MenuItemVo>>(it, object : TypeToken<List<MenuItemVo>>() {}.type)
        }
        menuItems.clear()
        stored?.let { menuItems.addAll(it) }
    }

    /** The item with this menu id, or null when the user's menu has none. */
    fun findMenuItem(menuId: Int): MenuItemVo? {
        if (menuItems.isEmpty()) loadMenu()
        return menuItems.firstOrNull { it.MenuId == menuId }
    }

    fun getMenuItem(menuId: Int): MenuItemVo? = findMenuItem(menuId)

    /** Adds the item with this menu id to [holder] when the user may view it. */
    fun addEnabledItem(holder: MutableList<MenuItemVo>, menuId: Int) {
        val item = findMenuItem(menuId) ?: return
        if (item.IsView) holder.add(item)
    }

    companion object {
        const val CUSTOMER_MENU_ID = 4

        /** Icons of the profile tab's menu grid, by menu id. */
        @JvmStatic
        val iconByMenuId: Map<Int, Int> = mapOf(
            2000 to R.drawable.avatar,
            1 to R.drawable.app_logo,
            2 to R.drawable.ic_baseline_person_add_alt_1_24,
            4 to R.drawable.ic_baseline_format_list_bulleted_24,
            44 to R.drawable.ic_baseline_date_range_24,
            3 to R.drawable.ic_baseline_access_time_24,
            32 to R.drawable.ic_baseline_content_copy_24,
            41 to R.drawable.ic_baseline_filter_list_24,
            6 to R.drawable.ic_baseline_verified_24,
            5 to R.drawable.ic_dumbbell
        )
    }
}
