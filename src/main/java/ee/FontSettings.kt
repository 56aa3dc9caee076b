package ee

import android.graphics.Typeface
import android.view.Gravity

/** How the app's toasts look and where they show; read by every toast the app makes. */
object FontSettings {
    var typeface: Typeface? = null
    var textSize: Int = 16
    var tintIcon: Boolean = true
    var allowQueue: Boolean = true
    var gravity: Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    var xOffset: Int = 0
    var yOffset: Int = 0
    var isRtl: Boolean = false
}
