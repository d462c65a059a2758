/*
 * Abstracts starting the push service from an activity, and create always returns the Google Play
 * based starter.
 */
package com.ralvevex.app11508.push

import android.app.Activity
import com.ralvevex.app11508.push.gcm.GcmPushServiceStarter

abstract class PushServiceStarter {

    abstract fun start(activity: Activity)

    companion object {

        @JvmStatic
        fun create(): PushServiceStarter {
            return GcmPushServiceStarter()
        }
    }
}
