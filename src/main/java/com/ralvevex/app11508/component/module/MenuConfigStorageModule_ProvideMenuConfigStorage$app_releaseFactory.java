/*
 * Supplies MenuConfigStorage instances to Dagger. On each get call it resolves a SharedPreferences
 * and then a Gson from its providers and passes both to the module's provides method.
 * Preconditions.checkNotNull checks the result, so a null from the module throws a
 * NullPointerException with the message shown. create builds the factory from the module and both
 * providers, and the static proxy calls the module with values that have already been resolved.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11508.component.MenuConfigStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory implements Factory<MenuConfigStorage> {
  private final MenuConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MenuConfigStorage get() {
    // Both providers are asked again on every call, and the factory caches nothing, so sharing
    // depends on how those providers are scoped.
    return Preconditions.checkNotNull(
        module.provideMenuConfigStorage$app_release(sharedPreferencesProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory create(MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider);
  }

  /** Proxies {@link MenuConfigStorageModule#provideMenuConfigStorage$app_release(SharedPreferences, Gson)}. */
  public static MenuConfigStorage proxyProvideMenuConfigStorage$app_release(
      MenuConfigStorageModule instance, SharedPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(instance.provideMenuConfigStorage$app_release(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
