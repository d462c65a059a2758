/*
 * Supplies AppIdStorage instances to Dagger by passing the SharedPreferences from its one provider
 * to the module's provides method on each get call. Preconditions.checkNotNull checks the result,
 * so a null from the module throws a NullPointerException with the message shown. create wraps a
 * module and a provider in a new factory, and the static proxy calls the module with an existing
 * SharedPreferences.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11508.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppIdStorage get() {
    // No instance is kept between calls; any reuse depends on the provider or the module.
    return Preconditions.checkNotNull(
        module.provideAppIdStorage$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory create(AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link AppIdStorageModule#provideAppIdStorage$app_release(SharedPreferences)}. */
  public static AppIdStorage proxyProvideAppIdStorage$app_release(AppIdStorageModule instance,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideAppIdStorage$app_release(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
