/*
 * Exposes an AddonApi produced by the ServerApiModule from a Retrofit instance. get() fetches
 * Retrofit from its Provider and hands it to the module on each call, holding no result, while the
 * static proxy accepts a Retrofit directly. Both fail with NullPointerException if the module
 * returns null.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.api.AddonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAddonApi$app_releaseFactory
    implements Factory<AddonApi> {
  private final ServerApiModule module;

  /**
   * Not called in the constructor, so Retrofit is only resolved once get() is first used.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAddonApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddonApi get() {
    return Preconditions.checkNotNull(
        module.providesAddonApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAddonApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAddonApi$app_releaseFactory(module, retrofitProvider);
  }

  public static AddonApi proxyProvidesAddonApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesAddonApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
