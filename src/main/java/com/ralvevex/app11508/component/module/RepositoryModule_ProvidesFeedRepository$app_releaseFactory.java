/*
 * Resolves a FeedApi and a TokenErrorHandler through providers and has RepositoryModule turn them
 * into a FeedRepository, which the dependency graph then injects. The three collaborators are set
 * once in the constructor and reused on every get(). A null result from the module ends in a
 * NullPointerException rather than being returned.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.FeedApi;
import com.ralvevex.app11508.component.network.repository.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedRepository$app_releaseFactory implements Factory<FeedRepository> {
  /**
   * The object whose provider method builds the repository; being final, it is not replaced after
   * construction.
   */
  private final RepositoryModule module;

  private final Provider<FeedApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<FeedApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedRepository get() {
    // Nothing is memoized here. Two get() calls mean two module calls and two reads from each
    // provider.
    return Preconditions.checkNotNull(
        module.providesFeedRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFeedRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<FeedApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesFeedRepository$app_release(FeedApi, TokenErrorHandler)}. */
  public static FeedRepository proxyProvidesFeedRepository$app_release(
      RepositoryModule instance, FeedApi api, TokenErrorHandler tokenErrorHandler) {
    // Bypasses the providers entirely; the caller decides which api and handler the repository
    // receives.
    return Preconditions.checkNotNull(
        instance.providesFeedRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
