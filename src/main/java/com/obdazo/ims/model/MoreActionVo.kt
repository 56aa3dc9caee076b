/*
 * Describes an action by id and title. Equality and hashing use id, title and iconRes, but iconRes
 * is a private val fixed at 0, so two actions are equal exactly when their id and title match.
 */
package com.obdazo.ims.model

class MoreActionVo(val id: Int, val title: String) {
    private val iconRes = 0
    override fun hashCode(): Int {
        val prime = 31
        var result = id
        result = prime * result + title.hashCode()
        result = prime * result + iconRes
        return result
    }

    override fun toString(): String {
        return "MoreActionVo(id=$id, title=$title, iconRes=$iconRes)"
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is MoreActionVo) return false
        val other = obj
        if (id != other.id) return false
        if (title != other.title) return false
        if (iconRes != other.iconRes) return false
        return true
    }

}
