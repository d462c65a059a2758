/*
 * Supplies NotificationHandler instances to Dagger. It holds six providers, for Context,
 * AccountManager, MenuConfigStorage, AppConfigStorage, Gson and UnreadMessagesConfig, and on each
 * get call it resolves all of them in that order before calling the module's provides method.
 * Preconditions.checkNotNull checks the result, so a null from the module throws a
 * NullPointerException with the message shown. create builds the factory from the module and the
 * six providers. The static proxy calls the module with objects that have already been resolved,
 * in the same order.
 */
package com.ralvevex.app11508.component.module;

import android.content.Context;

import com.ralvevex.app11508.component.AccountManager;
import com.ralvevex.app11508.component.AppConfigStorage;
import com.ralvevex.app11508.component.MenuConfigStorage;
import com.ralvevex.app11508.component.notification.NotificationHandler;
import com.ralvevex.app11508.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  /**
   * The providers are held unresolved so that each dependency is fetched only when get runs, not
   * when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  public NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // Every provider is resolved before the module runs, so an exception from any one of them, for
    // example the AccountManager provider, stops the call before a handler is built. The factory
    // stores nothing, so each call gives a fresh module invocation.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler$app_release(contextProvider.get(), accountManagerProvider.get(), menuConfigStorageProvider.get(), appConfigStorageProvider.get(), gsonProvider.get(), unreadMessagesConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory create(NotificationHandlerModule module,
      Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider, Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(module, contextProvider, accountManagerProvider, menuConfigStorageProvider, appConfigStorageProvider, gsonProvider, unreadMessagesConfigProvider);
  }

  /** Proxies {@link NotificationHandlerModule#provideNotificationHandler$app_release(Context, AccountManager, MenuConfigStorage, AppConfigStorage, Gson, UnreadMessagesConfig)}. */
  public static NotificationHandler proxyProvideNotificationHandler$app_release(
      NotificationHandlerModule instance, Context context, AccountManager accountManager,
      MenuConfigStorage menuConfigStorage, AppConfigStorage appConfigStorage, Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    // The argument order must match the module method's parameter list; a maintainer who changes
    // that signature has to change this call and get together.
    return Preconditions.checkNotNull(instance.provideNotificationHandler$app_release(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
