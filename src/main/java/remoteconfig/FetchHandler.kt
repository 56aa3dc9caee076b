package remoteconfig

import android.content.SharedPreferences

/** Fetches remote config; the outcome of each fetch is kept in [metadataClient]. */
class FetchHandler(val metadataClient: MetadataClient)

/** The stored fetch status: -1 success, 1 failed, 2 throttled. */
class MetadataClient(val preferences: SharedPreferences) {
    val lock = Any()

    fun updateLastFetchAsFailed() = setLastFetchStatus(1)

    fun updateLastFetchAsThrottled() = setLastFetchStatus(2)

    private fun setLastFetchStatus(status: Int) {
        synchronized(lock) { preferences.edit().putInt("last_fetch_status", status).apply() }
    }
}
