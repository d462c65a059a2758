/*
 * Provides a singleton UnreadMessagesConfig backed by the injected SharedPreferences, which
 * SharedPreferencesModule supplies as the app's default preferences.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences
import com.ralvevex.app11508.component.stat.UnreadMessagesConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UnreadChatNotificationModule {
    @Singleton
    @Provides
    internal fun provideUnreadMessagesConfig(sharedPreferences: SharedPreferences): UnreadMessagesConfig =
            UnreadMessagesConfig(sharedPreferences)
}
