/*
 * Provides ShopRepository to the dependency graph, built by RepositoryModule from a ShopApi and a
 * TokenErrorHandler. get() obtains both through providers set at construction, while the static
 * proxy accepts them from the caller. Either way, the module's return value goes through
 * Preconditions.checkNotNull, so a null becomes a NullPointerException.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.ShopApi;
import com.ralvevex.app11508.component.network.repository.ShopRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesShopRepository$app_releaseFactory implements Factory<ShopRepository> {
  private final RepositoryModule module;

  /**
   * Read first on each get(). An exception here stops the call before the handler provider or the
   * module runs.
   */
  private final Provider<ShopApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesShopRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<ShopApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ShopRepository get() {
    return Preconditions.checkNotNull(
        module.providesShopRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor; the arguments are stored unchecked.
   */
  public static RepositoryModule_ProvidesShopRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<ShopApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesShopRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesShopRepository$app_release(ShopApi, TokenErrorHandler)}. */
  public static ShopRepository proxyProvidesShopRepository$app_release(
      RepositoryModule instance, ShopApi api, TokenErrorHandler tokenErrorHandler) {
    // Same delegation as get() but without providers, for callers that already hold the
    // dependencies.
    return Preconditions.checkNotNull(
        instance.providesShopRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
