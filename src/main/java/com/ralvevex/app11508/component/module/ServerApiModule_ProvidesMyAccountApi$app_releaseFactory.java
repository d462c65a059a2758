/*
 * Returns a MyAccountApi created by the ServerApiModule from Retrofit. get() resolves Retrofit
 * lazily through its Provider on each call and keeps no copy of the result, while the static proxy
 * skips the Provider for callers with a Retrofit in hand. Both paths treat a null result as an
 * error.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.api.MyAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesMyAccountApi$app_releaseFactory
    implements Factory<MyAccountApi> {
  private final ServerApiModule module;

  /**
   * Not touched until get(), so building this factory does not build Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyAccountApi get() {
    return Preconditions.checkNotNull(
        module.providesMyAccountApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesMyAccountApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(module, retrofitProvider);
  }

  public static MyAccountApi proxyProvidesMyAccountApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesMyAccountApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
