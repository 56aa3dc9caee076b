package touch

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Touch listener of the searchable lists: touching the list closes the soft keyboard of the
 * search box, and the touch goes on to the list. [kind] only tells the lists apart.
 */
class ListTouchListener(private val activity: Activity, private val kind: Int = 0) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val focused = activity.currentFocus ?: v
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focused.windowToken, 0)
        }
        return false
    }
}
