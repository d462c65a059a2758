/*
 * Starts the Firebase notification service from an activity, but only after Google Play services
 * is confirmed available.
 */
package com.ralvevex.app11508.push.gcm

import android.app.Activity
import android.content.Intent
import com.ralvevex.app11508.push.PushServiceStarter
import com.ralvevex.app11508.push.fcm.FirebaseNotificationService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GcmPushServiceStarter : PushServiceStarter() {

    override fun start(activity: Activity) {
        if (checkPlayServices(activity)) {
            activity.startService(Intent(activity, FirebaseNotificationService::class.java))
        }
    }

    companion object {

        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        /**
         * Returns true only on SUCCESS. Otherwise, if the user can fix the problem, a Play
         * services error dialog is shown with request code 9000, and if not, the activity is
         * finished. Either failure returns false, so start launches nothing.
         */
        private fun checkPlayServices(activity: Activity): Boolean {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            when (val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)) {
                ConnectionResult.SUCCESS -> return true
                else -> {
                    if (googleApiAvailability.isUserResolvableError(resultCode)) {
                        googleApiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show()
                    } else {
                        activity.finish()
                    }
                    return false
                }
            }
        }
    }
}
