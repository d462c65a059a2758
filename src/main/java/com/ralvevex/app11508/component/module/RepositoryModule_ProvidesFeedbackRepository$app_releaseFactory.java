/*
 * Makes FeedbackRepository available to the dependency graph by calling RepositoryModule with a
 * FeedbackApi and a TokenErrorHandler. Through get(), both dependencies come from providers
 * captured at construction, api first. Through the static proxy, the caller supplies them. In both
 * cases the module's return value is checked, and a null becomes a NullPointerException with the
 * message shown.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.FeedbackApi;
import com.ralvevex.app11508.component.network.repository.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<FeedbackApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * Keeps references only. A null argument is not rejected here and shows up later as a
   * NullPointerException inside get().
   */
  public RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<FeedbackApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedbackRepository get() {
    // The module is asked again on each call; this factory holds no instance between calls.
    return Preconditions.checkNotNull(
        module.providesFeedbackRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<FeedbackApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesFeedbackRepository$app_release(FeedbackApi, TokenErrorHandler)}. */
  public static FeedbackRepository proxyProvidesFeedbackRepository$app_release(
      RepositoryModule instance, FeedbackApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesFeedbackRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
