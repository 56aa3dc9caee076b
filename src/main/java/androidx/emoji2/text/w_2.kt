package androidx.emoji2.text

import jb.SettingsBuilder

/** Remote-config settings, fixed from their builder. */
class w_2(builder: SettingsBuilder) {
    val fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds
    val minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds
}
