/*
 * Builds an AddonRepository for the dependency graph from an AddonApi and a TokenErrorHandler,
 * passing both to RepositoryModule's provider method. Instances made through create() or the
 * constructor fetch fresh dependencies from their providers on each get(). The static proxy
 * instead takes objects the caller has already resolved. Both paths turn a null result into a
 * NullPointerException carrying the message shown.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.AddonApi;
import com.ralvevex.app11508.component.network.repository.AddonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAddonRepository$app_releaseFactory implements Factory<AddonRepository> {
  private final RepositoryModule module;

  /**
   * Read on every get(), before the token error handler provider, because Java evaluates arguments
   * left to right.
   */
  private final Provider<AddonApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAddonRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<AddonApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AddonRepository get() {
    // No result is stored, so each call invokes the module again. A null module or provider passed
    // at construction fails only here, as a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesAddonRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAddonRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<AddonApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAddonRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesAddonRepository$app_release(AddonApi, TokenErrorHandler)}. */
  public static AddonRepository proxyProvidesAddonRepository$app_release(
      RepositoryModule instance, AddonApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesAddonRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
