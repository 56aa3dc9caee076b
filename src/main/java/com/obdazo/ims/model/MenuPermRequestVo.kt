package com.obdazo.ims.model

import java.util.ArrayList

class MenuPermRequestVo {
    private val MenuList: ArrayList<MenuItemVo> = ArrayList()
    var Id = 0
    fun addMenuItems(items: ArrayList<MenuItemVo?>) {
        // Appends to MenuList; earlier entries stay and duplicates are kept.
        MenuList.addAll(items as Collection<MenuItemVo>)
    }
}
