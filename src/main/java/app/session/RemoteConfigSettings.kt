package app.session

import jb.SettingsBuilder

/** Remote-config settings, fixed from their builder. */
class RemoteConfigSettings(builder: SettingsBuilder) {
    val fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds
    val minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds
}
