package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Turns HTML text into styled text for views. */
object HtmlUtils {
    /** [flags] are [HtmlCompat] FROM_HTML_* flags; 0 is the legacy mode. A null source gives empty text. */
    @JvmStatic
    @JvmOverloads
    fun fromHtml(source: String?, flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): Spanned =
        HtmlCompat.fromHtml(source.orEmpty(), flags)
}
