/*
 * Builds GalleryRepository for the dependency graph from a GalleryApi, a TokenErrorHandler and
 * Android SharedPreferences, all passed to RepositoryModule. Unlike the two-dependency repository
 * factories alongside it, this one holds a third provider for preferences. get() resolves the
 * three providers in declaration order on every call and forwards them. The static proxy takes the
 * three objects directly. A null from the module becomes a NullPointerException with the message
 * shown.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.GalleryApi;
import com.ralvevex.app11508.component.network.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesGalleryRepository$app_releaseFactory implements Factory<GalleryRepository> {
  private final RepositoryModule module;

  private final Provider<GalleryApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * The source of SharedPreferences; resolved last in get(), after the api and token error handler
   * providers.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<GalleryApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider, 
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryRepository get() {
    // Argument order matters: the module method takes api, handler, then preferences, and the
    // providers are read in that same order.
    return Preconditions.checkNotNull(
        module.providesGalleryRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get(), sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesGalleryRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<GalleryApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider, 
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider, sharedPreferencesProvider);
  }

  /** Proxies {@link RepositoryModule#providesGalleryRepository$app_release(GalleryApi, TokenErrorHandler, SharedPreferences)}. */
  public static GalleryRepository proxyProvidesGalleryRepository$app_release(
      RepositoryModule instance, GalleryApi api, TokenErrorHandler tokenErrorHandler, SharedPreferences pref) {
    // The caller's preferences object, named pref here, goes straight to the module.
    return Preconditions.checkNotNull(
        instance.providesGalleryRepository$app_release(api, tokenErrorHandler, pref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
