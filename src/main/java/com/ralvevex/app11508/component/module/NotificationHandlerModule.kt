/*
 * Supplies one NotificationHandler per component, built from the context, account manager, menu
 * and app config storages, Gson and unread-message config taken from the graph.
 */
package com.ralvevex.app11508.component.module

import android.content.Context
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.AppConfigStorage
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.component.notification.NotificationHandler
import com.ralvevex.app11508.component.stat.UnreadMessagesConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NotificationHandlerModule {

    @Provides
    @Singleton
    internal fun provideNotificationHandler(context: Context, accountManager: AccountManager, menuConfigStorage: MenuConfigStorage,
                                            appConfigStorage: AppConfigStorage, gson: Gson,
                                            unreadMessagesConfig: UnreadMessagesConfig): NotificationHandler {
        // menuConfigStorage is the singleton from MenuConfigStorageModule, so the handler sees the
        // same cached menu data as other consumers.
        return NotificationHandler(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig)
    }
}
