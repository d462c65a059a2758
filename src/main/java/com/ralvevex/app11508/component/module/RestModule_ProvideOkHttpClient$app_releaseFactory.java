/*
 * Builds the OkHttpClient by handing an AccountManager, an AppIdStorage and a Cache to the
 * RestModule. Its input type Cache is what the OkHttp cache factory returns, and its output type
 * is what the Picasso factory takes, so these factories chain by type. All three inputs stay
 * behind Providers until get() runs, so nothing is resolved when the factory is built.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.AppIdStorage;
import com.ralvevex.app11508.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClient$app_releaseFactory
    implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClient$app_releaseFactory(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in the order
   * AccountManager, AppIdStorage, Cache. Reordering the parameters changes that order.
   */
  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$app_release(
            accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideOkHttpClient$app_releaseFactory create(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClient$app_releaseFactory(
        module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  /**
   * Takes already resolved arguments in the same order as get() and applies the same null check.
   */
  public static OkHttpClient proxyProvideOkHttpClient$app_release(
      RestModule instance,
      AccountManager accountManager,
      AppIdStorage appIdStorage,
      Cache cache) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient$app_release(accountManager, appIdStorage, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
