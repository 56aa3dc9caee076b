/*
 * Stand-in for Toasty (not served here): a success toast is a Toast whose view is the message in
 * white on a green rounded panel, laid out as ee.FontSettings (Toasty's settings) says: text
 * size, typeface, gravity and offsets; without allowQueue a new toast replaces the shown one.
 */
package es.dmoral.toasty

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast
import ee.FontSettings

object Toasty {
    private const val SUCCESS_COLOR = 0xFF388E3C.toInt()
    private var lastToast: Toast? = null

    @JvmStatic
    fun success(context: Context, message: CharSequence): Toast =
        custom(context, message, SUCCESS_COLOR, Toast.LENGTH_SHORT)

    @Suppress("DEPRECATION")
    private fun custom(context: Context, message: CharSequence, tint: Int, duration: Int): Toast {
        val density = context.resources.displayMetrics.density
        val text = TextView(context).apply {
            this.text = message
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, FontSettings.textSize.toFloat())
            FontSettings.typeface?.let { typeface = it }
            textDirection = if (FontSettings.isRtl) TextView.TEXT_DIRECTION_RTL else TextView.TEXT_DIRECTION_LTR
            val pad = (12 * density).toInt()
            setPadding(2 * pad, pad, 2 * pad, pad)
            background = GradientDrawable().apply {
                setColor(tint)
                cornerRadius = 24 * density
            }
        }
        val toast = Toast(context.applicationContext ?: context)
        toast.view = text
        toast.duration = duration
        toast.setGravity(FontSettings.gravity, FontSettings.xOffset, FontSettings.yOffset)
        if (!FontSettings.allowQueue) lastToast?.cancel()
        lastToast = toast
        return toast
    }
}
