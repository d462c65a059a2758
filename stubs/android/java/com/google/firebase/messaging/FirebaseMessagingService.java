// Stand-in for Firebase Messaging's FirebaseMessagingService (the served 24.1.0 pulls Kotlin
// stdlib 1.8 and needs FirebaseApp): a plain Service whose callbacks a host calls directly. On its
// first start in an install it hands the service a new token, as Firebase does (onNewToken).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

public class FirebaseMessagingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences install = getSharedPreferences("firebase-messaging-stand-in", MODE_PRIVATE);
        if (!install.contains("token")) {
            String token = UUID.randomUUID().toString();
            install.edit().putString("token", token).apply();
            onNewToken(token);
        }
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
