/*
 * Supplies AppConfigStorage instances to Dagger. get reads a SharedPreferences, a Gson and a
 * CurrenciesManager from its providers, in that order, and hands them to the module's provides
 * method. Preconditions.checkNotNull checks the result, so a null from the module throws a
 * NullPointerException with the message shown. create builds the factory from the module and three
 * providers, and the static proxy runs the same module call with values that have already been
 * resolved.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11508.component.AppConfigStorage;
import com.ralvevex.app11508.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * This is resolved on every get call, together with the other two providers, before the module
   * method runs.
   */
  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    // If any provider throws, the module method is never reached, because Java evaluates all of
    // the arguments before making the call.
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage$app_release(sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory create(AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  /** Proxies {@link AppConfigStorageModule#provideAppConfigStorage$app_release(SharedPreferences, Gson, CurrenciesManager)}. */
  public static AppConfigStorage proxyProvideAppConfigStorage$app_release(
      AppConfigStorageModule instance, SharedPreferences preferences, Gson gson,
      CurrenciesManager currenciesManager) {
    return Preconditions.checkNotNull(instance.provideAppConfigStorage$app_release(preferences, gson, currenciesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
