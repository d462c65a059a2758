package com.ralvevex.app11508.dev;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Activity.recreate as on a device: the driver relaunches the activity (AppDriver.recreate) once
 * the call has returned; set in robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowRecreatedActivity extends ShadowActivity {
    @Implementation
    protected void recreate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                AppDriver.recreate(realActivity);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
