package com.ralvevex.app11508

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.IBinder
import com.ralvevex.app11508.component.network.repository.AppConfigRepository
import com.ralvevex.app11508.model.DeviceLocationModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Started by the splash screen once the location permission is granted: sends the device's last
 * known position to the server, then stops.
 */
class UserLocationService : Service() {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    private val job = Job()

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sendLastKnownLocation()
        return START_NOT_STICKY
    }

    /**
     * Takes the newest fix of the enabled providers; without any fix nothing is sent.
     */
    @SuppressLint("MissingPermission")
    private fun sendLastKnownLocation() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        if (location == null) {
            Timber.d("no known location")
            stopSelf()
            return
        }
        appConfigRepository.sendLocation(DeviceLocationModel(location.latitude, location.longitude), job,
                { stopSelf() },
                { _, message ->
                    Timber.d("sendLocation failed: $message")
                    stopSelf()
                })
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
