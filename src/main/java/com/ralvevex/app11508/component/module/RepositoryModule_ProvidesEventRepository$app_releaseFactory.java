/*
 * Provides EventRepository instances for the dependency graph by delegating to RepositoryModule
 * with an EventApi and a TokenErrorHandler. get() resolves both from providers stored at
 * construction and checks the module's result for null. The static proxy applies the same check to
 * dependencies the caller passes in directly.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.EventApi;
import com.ralvevex.app11508.component.network.repository.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEventRepository$app_releaseFactory implements Factory<EventRepository> {
  private final RepositoryModule module;

  /**
   * May be called many times over the factory's life, once per get().
   */
  private final Provider<EventApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesEventRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<EventApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public EventRepository get() {
    // Throws NullPointerException with the message shown when the module yields null, so no null
    // EventRepository is handed out.
    return Preconditions.checkNotNull(
        module.providesEventRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the constructor one-to-one.
   */
  public static RepositoryModule_ProvidesEventRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<EventApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesEventRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesEventRepository$app_release(EventApi, TokenErrorHandler)}. */
  public static EventRepository proxyProvidesEventRepository$app_release(
      RepositoryModule instance, EventApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesEventRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
