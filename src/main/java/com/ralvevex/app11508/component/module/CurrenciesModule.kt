/*
 * Builds one CurrenciesManager over the shared SharedPreferences, so every injection point in the
 * graph gets the same instance.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences

import com.ralvevex.app11508.model.tool.CurrenciesManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class CurrenciesModule {

    @Provides
    @Singleton
    internal fun provideCurrenciesManager(sharedPreferences: SharedPreferences): CurrenciesManager {
        return CurrenciesManager(sharedPreferences)
    }
}
