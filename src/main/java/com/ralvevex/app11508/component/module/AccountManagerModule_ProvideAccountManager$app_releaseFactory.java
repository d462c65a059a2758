/*
 * Supplies AccountManager instances to Dagger. get reads a SharedPreferences, an
 * UnreadMessagesConfig and a Gson from its providers, in that order, and passes them to the
 * module's provides method. Preconditions.checkNotNull checks the result, so a null from the
 * module throws a NullPointerException with the message shown instead of reaching an injection
 * site. create builds the factory from the same four inputs, and the static proxy calls the module
 * directly with ready-made values.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11508.component.AccountManager;
import com.ralvevex.app11508.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManager$app_releaseFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  /**
   * The providers are kept unresolved and asked again on every get call, so whether instances are
   * shared depends on how each provider is scoped.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  public AccountManagerModule_ProvideAccountManager$app_releaseFactory(AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountManager get() {
    // Nothing is cached here: each call runs the module method again and returns whatever it
    // builds.
    return Preconditions.checkNotNull(
        module.provideAccountManager$app_release(sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountManagerModule_ProvideAccountManager$app_releaseFactory create(AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<Gson> gsonProvider) {
    return new AccountManagerModule_ProvideAccountManager$app_releaseFactory(module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  /** Proxies {@link AccountManagerModule#provideAccountManager$app_release(SharedPreferences, UnreadMessagesConfig, Gson)}. */
  public static AccountManager proxyProvideAccountManager$app_release(AccountManagerModule instance,
      SharedPreferences preferences, UnreadMessagesConfig unreadMessagesConfig, Gson gson) {
    return Preconditions.checkNotNull(instance.provideAccountManager$app_release(preferences, unreadMessagesConfig, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
