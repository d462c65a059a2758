/*
 * Builds LikesConterSharePrefStorage by calling its constructor directly with the
 * SharedPreferences and Gson from its providers; no module is involved. Because the object comes
 * from new, it cannot be null, so there is no null check and no static proxy.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikesConterSharePrefStorage_Factory implements Factory<LikesConterSharePrefStorage> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LikesConterSharePrefStorage_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LikesConterSharePrefStorage get() {
    // The arguments are resolved in constructor order, SharedPreferences first and then Gson, and
    // a new object is made on every call.
    return new LikesConterSharePrefStorage(
        sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static LikesConterSharePrefStorage_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new LikesConterSharePrefStorage_Factory(sharedPreferencesProvider, gsonProvider);
  }
}
