/*
 * Receives NsdManager registration callbacks for one service and calls NsdRegistry.unregister with
 * key to drop that registration when registration fails or the service ends up under a name other
 * than expectedName. Unregistration callbacks do nothing.
 */
package app.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class NsdRegistrationListener : NsdManager.RegistrationListener {

    @JvmField
    val expectedName: String

    @JvmField
    val key: String

    constructor(expectedName: String, key: String) {
        this.expectedName = expectedName
        this.key = key
    }

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        NsdRegistry.unregister(key)
    }

    override fun onServiceRegistered(info: NsdServiceInfo) {
        // A name mismatch is treated like a failure, so the key's entry is removed.
        if (expectedName != info.serviceName) {
            NsdRegistry.unregister(key)
        }
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
    }

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
    }
}
