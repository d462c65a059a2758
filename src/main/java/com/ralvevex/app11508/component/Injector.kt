/*
 * Dagger component that builds the app-wide object graph from the listed modules and hands parts
 * of it to framework classes that cannot take constructor injection. Provision methods return the
 * repositories and notification handler straight from the graph. Each inject method fills the
 * @Inject members of an object that already exists, such as a service, an activity or an
 * exception. Because the component is @Singleton, each @Singleton binding in the modules is
 * created once and shared for the component's lifetime.
 */
package com.ralvevex.app11508.component

import com.ralvevex.app11508.UserLocationService
import com.ralvevex.app11508.activity.base.BaseActivity
import com.ralvevex.app11508.component.module.AccountManagerModule
import com.ralvevex.app11508.component.module.AppConfigStorageModule
import com.ralvevex.app11508.component.module.AppIdStorageModule
import com.ralvevex.app11508.component.module.AppModule
import com.ralvevex.app11508.component.module.CurrenciesModule
import com.ralvevex.app11508.component.module.GalleryLastPageStorageModule
import com.ralvevex.app11508.component.module.LoginPopupConfigModule
import com.ralvevex.app11508.component.module.MarketingPopupConfigModule
import com.ralvevex.app11508.component.module.MenuConfigStorageModule
import com.ralvevex.app11508.component.module.NotificationHandlerModule
import com.ralvevex.app11508.component.module.ProductCartManagerModule
import com.ralvevex.app11508.component.module.RepositoryModule
import com.ralvevex.app11508.component.module.RestModule
import com.ralvevex.app11508.component.module.ServerApiModule
import com.ralvevex.app11508.component.module.SharedPreferencesModule
import com.ralvevex.app11508.component.module.TokenErrorHandlerModule
import com.ralvevex.app11508.component.module.UnreadChatNotificationModule
import com.ralvevex.app11508.component.network.RetrofitException
import com.ralvevex.app11508.component.network.repository.AppConfigRepository
import com.ralvevex.app11508.component.network.repository.FileRepository
import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import com.ralvevex.app11508.component.notification.NotificationHandler
import com.ralvevex.app11508.push.fcm.FirebaseNotificationService
import com.ralvevex.app11508.service.ChatService

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [
    (AccountManagerModule::class), (MarketingPopupConfigModule::class),
    (AppModule::class), (LoginPopupConfigModule::class),
    (UnreadChatNotificationModule::class), (AppConfigStorageModule::class),
    (MenuConfigStorageModule::class), (RepositoryModule::class),
    (TokenErrorHandlerModule::class), (RestModule::class),
    (ServerApiModule::class), (SharedPreferencesModule::class),
    (ProductCartManagerModule::class), (CurrenciesModule::class),
    (NotificationHandlerModule::class), (AppIdStorageModule::class), (GalleryLastPageStorageModule::class)])
/**
 * AppModule takes an Application in its constructor, so the builder must be given that module
 * instance before build().
 */
interface Injector {

    fun myAccountRepository(): MyAccountRepository

    fun fileRepository(): FileRepository

    fun appConfigRepository(): AppConfigRepository

    fun notificationHandler(): NotificationHandler

    fun inject(chatService: ChatService)

    fun inject(firebaseNotificationService: FirebaseNotificationService)

    fun inject(error: RetrofitException)

    fun inject(addressService: UserLocationService)

    fun inject(target: BaseActivity)
}
