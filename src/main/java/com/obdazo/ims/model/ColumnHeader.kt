/*
 * Cell for a column header, with both total flags always false.
 */
package com.obdazo.ims.model

class ColumnHeader(data: String?) : Cell(data, false, false)
