/*
 * Provides the app's default SharedPreferences, looked up from the Application, as a single
 * instance for injection.
 */
package com.ralvevex.app11508.component.module

import android.app.Application
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class SharedPreferencesModule {
    @Provides
    @Singleton
    internal fun provideSharedPreferences(application: Application) =
            PreferenceManager.getDefaultSharedPreferences(application)
}
