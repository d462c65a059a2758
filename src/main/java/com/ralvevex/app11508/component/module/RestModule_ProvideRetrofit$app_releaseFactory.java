/*
 * Supplies Retrofit from the module's provideRetrofit method, taking Gson and OkHttpClient from
 * their providers. The static create builds the factory, and the static proxy calls the module
 * with instances the caller already has.
 */
package com.ralvevex.app11508.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies Retrofit built from the shared Gson and OkHttpClient. This class caches nothing, so
 * every get() resolves both providers and calls the module again.
 */
public final class RestModule_ProvideRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvideRetrofit$app_releaseFactory(
      RestModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // A null result from the module becomes an exception with this message instead of a null
    // Retrofit.
    return Preconditions.checkNotNull(
        module.provideRetrofit$app_release(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and the providers without calling them; nothing is resolved until get.
   */
  public static RestModule_ProvideRetrofit$app_releaseFactory create(
      RestModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvideRetrofit$app_releaseFactory(module, gsonProvider, okHttpClientProvider);
  }

  /** Proxies {@link RestModule#provideRetrofit$app_release(Gson, OkHttpClient)}. */
  public static Retrofit proxyProvideRetrofit$app_release(
      RestModule instance, Gson gson, OkHttpClient okHttpClient) {
    // Calls the module directly with the given objects, bypassing the providers, and applies the
    // same null check as get.
    return Preconditions.checkNotNull(
        instance.provideRetrofit$app_release(gson, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
