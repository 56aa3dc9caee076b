package com.obdazo.ims.model

import java.util.ArrayList

class MenuPermRequestVo {
    private val MenuList: ArrayList<MenuItemVo> = ArrayList()
    var Id = 0
    fun addMenuItems(items: ArrayList<MenuItemVo?>) {
        // Appends to MenuList; earlier entries stay and duplicates are kept.
        MenuList.addAll(items as Collection<MenuItemVo>)
    }

    // Accessors under the names the callers use.
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("menuListValue")
    val menuList: ArrayList<MenuItemVo> get() = MenuList
    /** As addMenuItems for a list of non-null items. */
    fun addMenuItems(items: List<MenuItemVo>) {
        MenuList.addAll(items)
    }
}
