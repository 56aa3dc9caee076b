/*
 * Table cell holding nullable text plus total and grand-total flags.
 */
package com.obdazo.ims.model

open class Cell(val data: String?,
                val isTotal: kotlin.Boolean = false,
                val isGrandTotal: kotlin.Boolean = false)
