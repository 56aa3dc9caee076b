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

    @get:JvmName("menuIdValue") val menuId: Int get() = MenuId
    @get:JvmName("menuNameValue") val menuName: String get() = MenuName
    @get:JvmName("parentIdValue") val parentId: Int get() = ParentId
    @get:JvmName("childCountValue") val childCount: Int get() = ChildCount

    var isAdd: Boolean get() = IsAdd; set(value) { IsAdd = value }
    var isEdit: Boolean get() = IsEdit; set(value) { IsEdit = value }
    var isView: Boolean get() = IsView; set(value) { IsView = value }
    var isDelete: Boolean get() = IsDelete; set(value) { IsDelete = value }
    @JvmName("isAddFlag") fun isAdd(): Boolean = IsAdd
    @JvmName("isEditFlag") fun isEdit(): Boolean = IsEdit
    @JvmName("isViewFlag") fun isView(): Boolean = IsView
    @JvmName("isDeleteFlag") fun isDelete(): Boolean = IsDelete
    fun isEditable(): Boolean = IsEdit

}
