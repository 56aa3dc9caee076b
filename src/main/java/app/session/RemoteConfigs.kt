package app.session

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import common.AppContextHolder
import velrerix.ConfigValues
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's remote config. The remote-config service is a Google backend the app can't reach here,
 * so this stand-in serves the bundled defaults (res/xml/remote_config_defaults) as the active values.
 */
object RemoteConfigs {

    class RemoteConfig(val context: Context) {
        val executor: Executor = Executors.newSingleThreadExecutor()
        val defaultsCache = ConfigCache()
        private val activated = ConfigCache()
        var settings: RemoteConfigSettings? = null

        /** Activates the last values it has: the defaults. */
        fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) {
            val values = defaultsCache.values
            if (values != null) activated.values = values
            values != null
        }

        fun getBoolean(key: String): Boolean {
            val value = (activated.values ?: defaultsCache.values)?.configs?.optString(key) ?: ""
            return value.equals("true", true) || value == "1"
        }
    }

    class ConfigCache {
        @Volatile
        var values: ConfigValues? = null

        fun put(values: ConfigValues): Task<Any?> {
            this.values = values
            return Tasks.forResult(values)
        }

        /** The last stored values as a finished task (set by velrerix.TaggedCallback after a put). */
        @Volatile
        var cachedTask: Task<Any?>? = null
    }

    val remoteConfig: RemoteConfig by lazy { RemoteConfig(AppContextHolder.appContext!!) }

    fun getBoolean(key: String) = remoteConfig.getBoolean(key)
}
