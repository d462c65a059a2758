/*
 * Gives RepositoryModule an AppConfigApi and a TokenErrorHandler and returns the
 * AppConfigRepository it builds, so the dependency graph can supply that repository. The
 * dependencies arrive as providers fixed at construction and are resolved only when get() runs.
 * Both get() and the static proxy turn a null from the module into a NullPointerException, so
 * consumers can rely on a non-null repository.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.AppConfigApi;
import com.ralvevex.app11508.component.network.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory implements Factory<AppConfigRepository> {
  private final RepositoryModule module;

  private final Provider<AppConfigApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * Stores the providers without resolving or null-checking them; nothing is fetched until get().
   */
  public RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<AppConfigApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AppConfigRepository get() {
    return Preconditions.checkNotNull(
        module.providesAppConfigRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<AppConfigApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesAppConfigRepository$app_release(AppConfigApi, TokenErrorHandler)}. */
  public static AppConfigRepository proxyProvidesAppConfigRepository$app_release(
      RepositoryModule instance, AppConfigApi api, TokenErrorHandler tokenErrorHandler) {
    // Uses the caller's api and handler as given and skips the providers, but keeps the same
    // non-null rule on the result.
    return Preconditions.checkNotNull(
        instance.providesAppConfigRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
