package app.ui2

import androidx.emoji2.text.w_2
import app.session.RemoteConfigs
import java.util.concurrent.Callable

/** Applies remote-config settings on the config's executor; kind says which call and is not read. */
class SettingsCallable(private val kind: Int, private val remoteConfig: RemoteConfigs.RemoteConfig,
                       private val settings: w_2) : Callable<Void?> {
    override fun call(): Void? {
        remoteConfig.settings = settings
        return null
    }
}
