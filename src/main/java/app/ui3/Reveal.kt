package app.ui3

import android.view.View

/** Shows a hidden view by fading it in. */
fun View.reveal() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(400L).start()
}
