package com.obdazo.ims.views.custom

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.d1_2

class PreCachingLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {
    private val defaultExtraLayoutSpace = 5000
    /**
     * -1 is not positive, so X0 always returns defaultExtraLayoutSpace, which is 5000.
     */
    private val extraLayoutSpace = -1

    override fun X0(state: d1_2): Int {
        return if (extraLayoutSpace > 0) extraLayoutSpace else defaultExtraLayoutSpace
    }
}
