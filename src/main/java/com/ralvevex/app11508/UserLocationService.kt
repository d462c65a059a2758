/*
 * Reports the device position to the server once per start command. It first takes the newest
 * last-known fix from the enabled providers and sends it through AppConfigRepository. If there is
 * none, it registers one listener on every enabled provider except the passive one and sends the
 * first fix that arrives. Both the success and failure callbacks of the send stop the service.
 * onDestroy removes any listener still registered and cancels the job, so a stop while waiting or
 * while sending leaves nothing behind.
 */
package com.ralvevex.app11508

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import com.ralvevex.app11508.component.network.repository.AppConfigRepository
import com.ralvevex.app11508.model.DeviceLocationModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Started by the splash screen once the location permission is granted: sends the device's last
 * known position (else its next fix) to the server, then stops.
 */
class UserLocationService : Service() {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    /**
     * Passed to every sendLocation call and cancelled in onDestroy; it is this service's only
     * handle on a request still in flight.
     */
    private val job = Job()

    /**
     * Set only while waiting for a first fix, so that onDestroy can unregister the listener; it
     * stays null when a last-known fix was sent directly.
     */
    private var locationListener: LocationListener? = null

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sendLastKnownLocation()
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed, so an unsent report is not retried.
        return START_NOT_STICKY
    }

    /**
     * Takes the newest fix of the enabled providers; without any fix, the first one that comes.
     */
    @SuppressLint("MissingPermission")
    private fun sendLastKnownLocation() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Providers without a last fix are dropped, and the newest remaining fix wins. For
        // example, a GPS fix at time 1000 and a network fix at time 2000 give the network fix.
        // With no fixes at all, the result is null.
        val location = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        if (location == null) {
            Timber.d("no known location")
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // Removing the listener first detaches it from every provider it was
                    // registered on, so fixes that arrive later from the other providers are not
                    // sent again.
                    locationManager.removeUpdates(this)
                    sendLocation(location)
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }
            // The passive provider only passes on the others' fixes, so it would send one twice.
            val providers = locationManager.getProviders(true).minus(LocationManager.PASSIVE_PROVIDER)
            // No enabled provider other than the passive one is left to deliver a fix, so the
            // service ends without sending anything.
            if (providers.isEmpty()) {
                stopSelf()
                return
            }
            locationListener = listener
            providers.forEach {
                // A minimum time of 0 and a minimum distance of 0 take each fix as soon as it
                // comes. The callbacks run on the main looper, the same thread as the service
                // lifecycle calls.
                locationManager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper())
            }
            return
        }
        sendLocation(location)
    }

    /**
     * Either outcome ends the service after this single attempt; a failure is only logged.
     */
    private fun sendLocation(location: Location) {
        appConfigRepository.sendLocation(DeviceLocationModel(location.latitude, location.longitude), job,
                { stopSelf() },
                { _, message ->
                    Timber.d("sendLocation failed: $message")
                    stopSelf()
                })
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        locationListener?.let {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it)
        }
        job.cancel()
        super.onDestroy()
    }
}
