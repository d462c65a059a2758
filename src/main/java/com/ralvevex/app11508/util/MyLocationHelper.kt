package com.ralvevex.app11508.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.maps.model.LatLng

/**
 * The device's own position from the system location service, and the address of a point.
 */
object MyLocationHelper {

    interface MyLocationListener {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationReceivedError(eMsg: String)
    }

    /**
     * Answers at once with the last known position, else with the next fix of any enabled provider.
     * The caller holds the location permission.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun requestMyLocation(context: Context, listener: MyLocationListener) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.getProviders(true)
        if (providers.isEmpty()) {
            listener.onLocationReceivedError("No location provider is enabled")
            return
        }
        providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let {
            listener.onLocationReceived(it.latitude, it.longitude)
            return
        }
        locationManager.requestSingleUpdate(providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER } ?: providers.first(), object : LocationListener {
            override fun onLocationChanged(location: Location) {
                listener.onLocationReceived(location.latitude, location.longitude)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {
                listener.onLocationReceivedError("Location provider $provider is disabled")
            }
        }, Looper.getMainLooper())
    }

    /**
     * The address lines of the point, or an empty string when none is known.
     */
    @JvmStatic
    fun getCompleteAddressString(context: Context, latLng: LatLng): String = try {
        Geocoder(context).getFromLocation(latLng.latitude, latLng.longitude, 1)
            ?.firstOrNull()
            ?.let { address -> (0..address.maxAddressLineIndex).joinToString("\n") { address.getAddressLine(it) } }
            .orEmpty()
    } catch (e: Exception) {
        ""
    }
}
