/*
 * Keeps registration listeners by key and tears one down on request: the listener is looked up,
 * handed to the system NsdManager for unregistration, then removed from the map.
 */
package app.nsd

import android.content.Context
import android.net.nsd.NsdManager
import common.AppContextHolder

object NsdRegistry {

    @JvmField
    val registrations = HashMap<String?, NsdManager.RegistrationListener>()

    @JvmStatic
    fun unregister(key: String?) {
        val listener = registrations[key]
        if (listener != null) {
            val systemService =
                AppContextHolder.get()!!.getSystemService(Context.NSD_SERVICE)
            val manager = systemService as NsdManager
            try {
                manager.unregisterService(listener)
            } catch (ignored: IllegalArgumentException) {
            }
            // Removal runs even when unregisterService threw, so the key does not stay in the map;
            // an unknown or already removed key does nothing.
            registrations.remove(key)
        }
    }
}
