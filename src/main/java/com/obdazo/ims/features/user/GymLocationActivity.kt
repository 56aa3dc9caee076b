package com.obdazo.ims.features.user

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.session.SessionManager
import app.ui.GeneratedActivityBase
import app.ui.GymLocationClickListener
import app.ui.LocationResolutionListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.slider.Slider
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout

/**
 * Sets the gym's location: the current position of the device (a real, not mocked, fix), the
 * attendance radius around it and the address. The location is taken only after location
 * settings and permission allow it; saving goes through GymLocationClickListener.
 */
class GymLocationActivity : GeneratedActivityBase(5) {

    companion object {
        @JvmField
        val defaultFlag = 0
    }

    lateinit var userSession: SessionManager
    val viewModel: UserViewModel by viewModels()

    /** Request code of the location-settings resolution (see LocationResolutionListener). */
    val gpsRequestCode = 1001

    /** The latest position fix; null until the first one arrives. */
    var lastLocation: Location? = null

    private lateinit var locationClient: FusedLocationProviderClient

    private val locationRequest: LocationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(5000L)

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation ?: return
            lastLocation = location
            findViewById<AppCompatTextView>(R.id.txtLocation).text =
                getString(R.string.ui2_location_format, location.latitude, location.longitude)
        }
    }

    /** Asks for the location permission; a grant goes on to the settings check. */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) checkLocationSettings()
    }

    override fun getLayoutResId(): Int = R.layout.activity_gym_location

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(GymLocationClickListener(this, 0))
        findViewById<Button>(R.id.actionLocation).setOnClickListener(GymLocationClickListener(this, 1))
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(GymLocationClickListener(this, 2))

        // The saved radius and address are shown for editing; the radius stays within the slider.
        userSession.gymInfo?.let { gym ->
            val slider = findViewById<Slider>(R.id.slider)
            slider.value = gym.radius.toFloat().coerceIn(slider.valueFrom, slider.valueTo)
            findViewById<AppTextInputLayout>(R.id.tf_address).editText?.setText(gym.address)
        }
        checkLocationSettings()
    }

    /** Makes sure location is allowed and switched on; then the updates start. */
    fun checkLocationSettings() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }
        val request = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        val listener = LocationResolutionListener(this)
        LocationServices.getSettingsClient(this).checkLocationSettings(request)
            .addOnSuccessListener(listener)
            .addOnFailureListener(listener)
    }

    /** Starts position updates; called once the settings allow them. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The user switched location on from the settings dialog.
        if (requestCode == gpsRequestCode && resultCode == RESULT_OK) startLocationUpdates()
    }

    override fun onDestroy() {
        if (::locationClient.isInitialized) locationClient.removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    /** The map showing the gym's position (a maps GoogleMap), set once the map is ready; app.maps sets it up. */
    var googleMap: Any? = null
}
