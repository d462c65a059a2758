/*
 * Receives Firebase pushes and token refreshes. onCreate must inject the preferences, notification
 * handler and repository before the callbacks use them. Incoming message data goes straight to the
 * notification handler. A new token is saved to preferences and then registered with the server as
 * a job that onDestroy cancels.
 */
package com.ralvevex.app11508.push.fcm

import android.content.SharedPreferences
import com.ralvevex.app11508.MainApplication
import com.ralvevex.app11508.component.network.repository.AppConfigRepository
import com.ralvevex.app11508.component.notification.NotificationHandler
import com.ralvevex.app11508.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11508.util.getDeviceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Job
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import javax.inject.Inject

class FirebaseNotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var notificationHandler: NotificationHandler

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    private val latch = CountDownLatch(1)

    private var job: Job? = null

    override fun onCreate() {
        super.onCreate()
        val app = application as MainApplication
        app.getInjector()?.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: From ${remoteMessage.from} Bundle = ${remoteMessage.data}")
        notificationHandler.post(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        Timber.d("onTokenRefresh: $token")
        // The token is stored under PREFERENCE_FIRE_BASE_TOKEN_KEY before the network call, so it
        // is kept even if registration fails.
        sharedPreferences.edit().putString(PREFERENCE_FIRE_BASE_TOKEN_KEY, token).apply()
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        // The token is paired with this device's id to form the registration payload.
        val deviceId = getDeviceId(this)
        val registerGcmDeviceModel = RegisterGcmDeviceModel(token, deviceId)
        Timber.d("sendRegistrationToServer, token $registerGcmDeviceModel")
        // Both onSuccess and onFailed release the latch, so it opens however the request ends.
        job = appConfigRepository.registerFcmDevice(registerGcmDeviceModel, Job(), onSuccess = { latch.countDown() }, onFailed = {_, _ -> latch.countDown()})
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // Cancels a registration still in flight when the service goes away, and leaves an already
        // cancelled job alone.
        job?.apply { if (!isCancelled) cancel() }
    }

    companion object {

        private const val TAG = "FirebaseNotificationService"

        const val PREFERENCE_FIRE_BASE_TOKEN_KEY = "fire_base_token"
    }
}
