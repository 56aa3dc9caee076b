package ui

import android.view.View

/** Makes the view usable again (e.g. a submit button after its request has finished). */
fun View.enable() {
    isEnabled = true
}
