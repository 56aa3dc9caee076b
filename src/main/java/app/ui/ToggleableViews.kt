package app.ui

import android.view.View
import app.ui3.ViewExtensions
import app.widgets.ToggleableView

/** Shows [view] as switched off: a view that is not selected. */
fun ViewExtensions.deactivate(view: ToggleableView) {
    (view as? View)?.isSelected = false
}
