/*
 * Builds a Picasso from a Context and an OkHttpClient by calling the RestModule's Picasso method.
 * The client argument has the type the OkHttpClient factory returns, and the Picasso produced is
 * the type the ImageDownloader factory takes. get() resolves both Providers afresh on each call
 * and stores nothing.
 */
package com.ralvevex.app11508.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvidePicasso$app_releaseFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvidePicasso$app_releaseFactory(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Context is resolved before the OkHttpClient because arguments are evaluated left to right.
   */
  @Override
  public Picasso get() {
    return Preconditions.checkNotNull(
        module.providePicasso$app_release(contextProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor and adds no checks.
   */
  public static RestModule_ProvidePicasso$app_releaseFactory create(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvidePicasso$app_releaseFactory(
        module, contextProvider, okHttpClientProvider);
  }

  /**
   * For callers that already hold a Context and a client, so no Provider is involved.
   */
  public static Picasso proxyProvidePicasso$app_release(
      RestModule instance, Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.providePicasso$app_release(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
