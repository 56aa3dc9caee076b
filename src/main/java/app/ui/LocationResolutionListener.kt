/*
 * Receives the outcome of a location settings check for the gym location screen. A successful
 * check starts location updates right away. A resolvable failure shows the system prompt that asks
 * the user to change the settings.
 */
package app.ui

import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.obdazo.ims.features.user.GymLocationActivity

class LocationResolutionListener(private val activity: GymLocationActivity): OnSuccessListener<LocationSettingsResponse?>, OnFailureListener {
    override fun onSuccess(response: LocationSettingsResponse?) {
    activity.startLocationUpdates()
    }

    override fun onFailure(exception: Exception) {
    if (exception is ResolvableApiException) {
    // Handle gps Exception
    try {
        val resolvable : ResolvableApiException = exception
        // The prompt's result returns to the activity under gpsRequestCode; failures that cannot
        // be resolved, or that fail to send, leave updates unstarted.
        val resultCode = activity.gpsRequestCode
        val pendingIntent = resolvable.status.resolution
        if (pendingIntent != null) {
            activity.startIntentSenderForResult(
                checkNotNull(pendingIntent).intentSender, resultCode,
                null, 0, 0, 0)
        }
    } catch (ignore: IntentSender.SendIntentException) {
    }
    }
    }
}
