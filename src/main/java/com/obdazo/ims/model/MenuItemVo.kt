/*
 * Describes one menu entry by id and name, with four permission flags (add, edit, view, delete)
 * that start false. Each flag lives in one field and appears under several names, such as IsAdd,
 * isAdd, add, isAdd(), canAdd and canAdd(), all backed by that field. The var forms can write it,
 * while the can- forms and the functions only read it.
 */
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
     * Looks up the icon by MenuId in MenuPermission.iconByMenuId on each read, giving 0 when that
     * lookup yields null.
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
    /**
     * The isAdd property compiles to isAdd() and setAdd(). This function therefore becomes
     * isAddFlag, and the add property's accessors become addFlag, so that no second setAdd is
     * created.
     */
    @JvmName("isAddFlag") fun isAdd(): Boolean = IsAdd
    @JvmName("isEditFlag") fun isEdit(): Boolean = IsEdit
    @JvmName("isViewFlag") fun isView(): Boolean = IsView
    @JvmName("isDeleteFlag") fun isDelete(): Boolean = IsDelete
    fun isEditable(): Boolean = IsEdit
    @get:JvmName("addFlag") @set:JvmName("addFlag") var add: Boolean get() = IsAdd; set(value) { IsAdd = value }
    @get:JvmName("editFlag") @set:JvmName("editFlag") var edit: Boolean get() = IsEdit; set(value) { IsEdit = value }
    @get:JvmName("viewFlag") @set:JvmName("viewFlag") var view: Boolean get() = IsView; set(value) { IsView = value }
    @get:JvmName("deleteFlag") @set:JvmName("deleteFlag") var delete: Boolean get() = IsDelete; set(value) { IsDelete = value }
    @get:JvmName("canAddFlag") val canAdd: Boolean get() = IsAdd
    @get:JvmName("canEditFlag") val canEdit: Boolean get() = IsEdit
    @get:JvmName("canDeleteFlag") val canDelete: Boolean get() = IsDelete
    fun canAdd(): Boolean = IsAdd
    fun canEdit(): Boolean = IsEdit
    fun canDelete(): Boolean = IsDelete

}
