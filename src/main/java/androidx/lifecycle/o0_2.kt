package androidx.lifecycle

import jb.SettingsBuilder

/** The app's remote-config settings block: values are fetched at most once an hour. */
class o0_2 private constructor() : (SettingsBuilder) -> Unit {
    override fun invoke(builder: SettingsBuilder) {
        builder.minimumFetchIntervalInSeconds = 3600
    }

    companion object {
        @JvmField
        val d = o0_2()
    }
}
