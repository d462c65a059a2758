/*
 * Supplies LoginPopupConfig instances to Dagger. On each get call it resolves SharedPreferences
 * and passes it to the module's provideSharePopupConfig$app_release method.
 * Preconditions.checkNotNull checks the result, so a null from the module throws a
 * NullPointerException with the message shown. create builds the factory, and the static proxy
 * calls the same module method with a SharedPreferences that has already been obtained.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11508.component.stat.LoginPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory implements Factory<LoginPopupConfig> {
  private final LoginPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
      LoginPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LoginPopupConfig get() {
    // The factory keeps no instance, so repeated get calls reach the module each time.
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(LoginPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link LoginPopupConfigModule#provideSharePopupConfig$app_release(SharedPreferences)}. */
  public static LoginPopupConfig proxyProvideSharePopupConfig$app_release(
      LoginPopupConfigModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideSharePopupConfig$app_release(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
