package app.maps

import android.os.IBinder
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.MapDelegateProxies

/** The map delegate of the maps library (a remote one is reached through the library's proxy). */
typealias GoogleMapDelegateProxy = IGoogleMapDelegate

/** Wraps a remote map delegate [binder] in the maps library's proxy. */
fun GoogleMapDelegateProxy(binder: IBinder): IGoogleMapDelegate = MapDelegateProxies.googleMapDelegate(binder)
