package app.ui

import com.obdazo.ims.model.RequestVo

/**
 * [RequestVo.setSorting] on [request] through its default-argument mask: bit 1 takes the default
 * column (Name) instead of [column], bit 2 the default order (ASC).
 */
fun RequestVo.Companion.applyDefaults(request: RequestVo, column: String?, mask: Int) {
    val sortColumn = if (mask and 1 != 0 || column == null) "Name" else column
    request.setSorting(sortColumn, "ASC")
}
