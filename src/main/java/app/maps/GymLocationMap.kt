package app.maps

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.obdazo.ims.features.user.GymLocationActivity

/** Shows the screen's ready map with its zoom controls, centred on the latest position fix. */
fun GymLocationActivity.setupMap() {
    val map = googleMap as? GoogleMap ?: return
    map.uiSettings.isZoomControlsEnabled = true
    lastLocation?.let {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 16f))
    }
}
