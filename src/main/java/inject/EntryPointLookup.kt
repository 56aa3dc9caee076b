package inject

import android.content.Context

/** Reaches an entry point of the application's component from any context of the app. */
object EntryPointLookup {
    fun <T> get(context: Context, entryPoint: Class<T>): T =
        entryPoint.cast((context.applicationContext as ae.ComponentManager).getComponent())
}
