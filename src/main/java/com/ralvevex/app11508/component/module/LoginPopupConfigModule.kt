/*
 * Supplies one LoginPopupConfig built over the app's SharedPreferences and shared across the graph
 * through the @Singleton scope.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences

import com.ralvevex.app11508.component.stat.LoginPopupConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LoginPopupConfigModule {

    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences): LoginPopupConfig {
        return LoginPopupConfig(sharedPreferences)
    }
}
