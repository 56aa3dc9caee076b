package com.google.android.gms.maps.internal

import android.os.IBinder

/** Gives the maps library's own proxy (zzg, package-private) for a remote map delegate binder. */
object MapDelegateProxies {
    @JvmStatic
    fun googleMapDelegate(binder: IBinder): IGoogleMapDelegate = zzg(binder)
}
