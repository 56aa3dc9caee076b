/*
 * Receives the map-ready callback from the Maps service over Binder and hands the map to
 * GymLocationActivity. For transaction code 1 it reads the map delegate binder and wraps it in a
 * proxy. It then installs an ExpenseClickCallback around the proxy as the activity's googleMap and
 * calls setupMap. Any other code is reported as unhandled by returning false.
 */
package app.maps

import android.os.BadParcelableException
import android.os.Parcel
import app.common.BinderStub
import app.mapview.MapReadyHandler
import app.ui2.ExpenseClickCallback
import com.obdazo.ims.features.user.GymLocationActivity

abstract class OnMapReadyCallbackStub :
    BinderStub("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3) {

    final override fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel): Boolean {
        var z: Boolean
        when (code) {
            1 ->
            {
                val delegate = data.readStrongBinder()?.let {
                    it.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
                        as? GoogleMapDelegateProxy ?: GoogleMapDelegateProxy(it)
                }

                val dataAvail = data.dataAvail()
                if (dataAvail > 0) {
                    throw BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail)
                }

                val googleMap = ExpenseClickCallback(delegate)
                // Concrete subclasses must also be MapReadyHandler with a GymLocationActivity
                // owner, or this cast throws ClassCastException.
                val activity = (this as MapReadyHandler).owner as GymLocationActivity
                activity.googleMap = googleMap
                activity.setupMap()
                reply.writeNoException()
                z = true
            }
            else -> {
                z = false
            }
        }
        return z
    }
}
