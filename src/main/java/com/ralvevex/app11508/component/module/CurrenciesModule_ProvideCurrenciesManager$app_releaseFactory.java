/*
 * Supplies CurrenciesManager instances to Dagger. On each get call it resolves SharedPreferences
 * from its provider and passes it to the module's provides method. Preconditions.checkNotNull
 * checks the result and throws a NullPointerException with the message shown if it is null. create
 * builds the factory, and the static proxy runs the same module call with a SharedPreferences that
 * has already been obtained.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11508.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(CurrenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {
    // The factory stores nothing, so two get calls give two module invocations unless the graph
    // scopes this binding.
    return Preconditions.checkNotNull(
        module.provideCurrenciesManager$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory create(CurrenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link CurrenciesModule#provideCurrenciesManager$app_release(SharedPreferences)}. */
  public static CurrenciesManager proxyProvideCurrenciesManager$app_release(
      CurrenciesModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideCurrenciesManager$app_release(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
