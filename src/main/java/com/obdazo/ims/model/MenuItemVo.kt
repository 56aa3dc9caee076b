package com.obdazo.ims.model

import app.session.MenuPermission

class MenuItemVo(val MenuId: Int, val MenuName: String) : MParcelable {

    var IsAdd = false
    var IsEdit = false
    var IsView = false
    var IsDelete = false

    private val MenuIcon = 0
    private val IsHead = false
    val ParentId = 0
    val ChildCount = 0

    /**
     * 0 when MenuPermission.iconByMenuId has no entry for MenuId.
     */
    val menuIconRes: Int get() = MenuPermission.iconByMenuId[MenuId] ?: 0

}
