/*
 * Exposes the Application passed to the module's constructor, and its application context, as
 * singleton bindings for the rest of the graph.
 */
package com.ralvevex.app11508.component.module

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun providesApplication(): Application {
        return application
    }

    @Provides
    @Singleton
    internal fun providesApplicationContext(): Context {
        return application.applicationContext
    }
}
