/*
 * Yields a ChatApi by calling the ServerApiModule with a Retrofit instance. get() asks the
 * Retrofit Provider each time and keeps nothing, while the static proxy method takes a Retrofit
 * directly. A null from the module is reported as a NullPointerException in either path.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.api.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesChatApi$app_releaseFactory implements Factory<ChatApi> {
  /**
   * The module instance whose providesChatApi$app_release method builds each result, fixed for the
   * factory's lifetime.
   */
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesChatApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    return Preconditions.checkNotNull(
        module.providesChatApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesChatApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesChatApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Same null check as get().
   */
  public static ChatApi proxyProvidesChatApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesChatApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
