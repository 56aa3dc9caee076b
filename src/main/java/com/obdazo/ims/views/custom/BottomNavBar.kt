package com.obdazo.ims.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The main screen's bottom navigation: a row of tab views (its children, in tab order). Tapping a
 * tab selects it and tells the listener its position; the selected tab is shown at full opacity.
 */
class BottomNavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun interface NavigationChangeListener {
        fun onNavigationChanged(view: View?, position: Int)
    }

    private var listener: NavigationChangeListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener { tab ->
                if (!tab.isSelected) {
                    setCurrentActiveItem(i)
                    listener?.onNavigationChanged(tab, i)
                }
            }
        }
        setCurrentActiveItem(0)
    }

    fun setCurrentActiveItem(position: Int) {
        for (i in 0 until childCount) {
            val tab = getChildAt(i)
            tab.isSelected = i == position
            tab.alpha = if (i == position) 1f else 0.5f
        }
    }

    fun setNavigationChangeListener(listener: NavigationChangeListener) {
        this.listener = listener
    }
}
