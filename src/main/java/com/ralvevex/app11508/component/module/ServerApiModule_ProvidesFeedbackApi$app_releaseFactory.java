/*
 * Makes a FeedbackApi available by giving Retrofit to the ServerApiModule. get() pulls Retrofit
 * from its Provider and calls the module on each request, with no caching here. The static proxy
 * calls the module with a Retrofit supplied by the caller.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedbackApi$app_releaseFactory
    implements Factory<FeedbackApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A null return from the module ends in a NullPointerException carrying the message below, so
   * callers of get() never see null.
   */
  @Override
  public FeedbackApi get() {
    return Preconditions.checkNotNull(
        module.providesFeedbackApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedbackApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(module, retrofitProvider);
  }

  public static FeedbackApi proxyProvidesFeedbackApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFeedbackApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
