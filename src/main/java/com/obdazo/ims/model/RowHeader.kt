/*
 * Builds a Cell from data and the total flag, always passing false as the third argument, and
 * keeps a separate grantTotal flag.
 */
package com.obdazo.ims.model

class RowHeader(
    data: String?,
    private val total: Boolean,
    val grantTotal: Boolean
) : Cell(data, total, false)
