package pager

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Layout params of a paged child: [isTop] marks a decoration view that stays over the pages,
 * [order] is the page position of a normal child.
 */
class CoordinatorParams : ViewGroup.LayoutParams {
    var isTop: Boolean = false
    var order: Int = 0

    constructor() : super(MATCH_PARENT, MATCH_PARENT)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
