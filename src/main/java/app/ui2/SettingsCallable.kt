package app.ui2

import app.session.RemoteConfigSettings
import app.session.RemoteConfigs
import java.util.concurrent.Callable

/** Applies remote-config settings on the config's executor; kind says which call and is not read. */
class SettingsCallable(private val kind: Int, private val remoteConfig: RemoteConfigs.RemoteConfig,
                       private val settings: RemoteConfigSettings) : Callable<Void?> {
    override fun call(): Void? {
        remoteConfig.settings = settings
        return null
    }
}
