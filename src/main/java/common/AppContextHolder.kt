package common

import android.content.Context

/** The application context, and the screen that was created last, for code that has neither at hand. */
object AppContextHolder {
    @JvmStatic
    var appContext: Context? = null

    @JvmStatic
    var context: Context? = null

    @JvmStatic
    fun get(): Context? = context ?: appContext
}
