/*
 * Supplies one AppIdStorage that keeps an integer app id in SharedPreferences, falling back to
 * 11508 until store has been called.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences

import com.ralvevex.app11508.AppIdStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppIdStorageModule {

    @Provides
    @Singleton
    internal fun provideAppIdStorage(sharedPreferences: SharedPreferences): AppIdStorage {
        return object : AppIdStorage {

            /**
             * Returns the stored id, or 11508 when the key is absent; isStored lets callers tell
             * that fallback apart from a saved value.
             */
            override fun getAppId(): Int {
                return if (sharedPreferences.contains(APP_ID_PREF)) {
                    sharedPreferences.getInt(APP_ID_PREF, 11508)
                } else {
                    11508
                }
            }

            override fun isStored(): Boolean {
                return sharedPreferences.contains(APP_ID_PREF)
            }

            /**
             * Overwrites any id stored earlier.
             */
            override fun store(appId: Int) {
                sharedPreferences.edit()
                        .putInt(APP_ID_PREF, appId)
                        .apply()
            }
        }
    }

    companion object {
        private const val APP_ID_PREF = "com.ralvevex.app11508::APP_ID_PREF"
    }
}
