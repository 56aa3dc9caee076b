/*
 * A ProgressBar that uses the platform's progressBarStyle unless another style is passed, set to
 * spin instead of showing an amount.
 */
package com.obdazo.ims.views.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A spinning progress wheel (an indeterminate progress bar). */
class ProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        // Set in init, so it applies to every constructor that JvmOverloads generates.
        isIndeterminate = true
    }
}
