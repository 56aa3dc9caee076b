/*
 * Vertical linear layout manager that asks RecyclerView to lay out extra space beyond the
 * viewport, so nearby items are built before they scroll into view.
 */
package com.obdazo.ims.views.custom

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCachingLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {
    /**
     * A pixel amount, the unit RecyclerView uses for extra layout space.
     */
    private val defaultExtraLayoutSpace = 5000
    /**
     * -1 is not positive, so getExtraLayoutSpace always returns defaultExtraLayoutSpace, which is 5000.
     */
    private val extraLayoutSpace = -1

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return if (extraLayoutSpace > 0) extraLayoutSpace else defaultExtraLayoutSpace
    }
}
