package locale

import hd.LocaleHolder

/** Reaches the app's language setting from the application component. */
interface LocaleEntryPoint {
    fun localeHolder(): LocaleHolder
}
