/*
 * Supplies ChatRepository to the dependency graph. RepositoryModule builds it from a ChatApi and a
 * TokenErrorHandler, which this class resolves through providers. The module and providers are
 * fixed at construction and shared by every later get(). Both entry points, get() and the static
 * proxy, throw a NullPointerException if the module returns null instead of a repository.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.ChatApi;
import com.ralvevex.app11508.component.network.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepository$app_releaseFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  private final Provider<ChatApi> apiProvider;

  /**
   * Resolved second in get(), after the ChatApi provider.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesChatRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<ChatApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ChatRepository get() {
    // If a provider's get() throws, the module is never reached and the exception passes straight
    // to the caller.
    return Preconditions.checkNotNull(
        module.providesChatRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesChatRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<ChatApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesChatRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesChatRepository$app_release(ChatApi, TokenErrorHandler)}. */
  public static ChatRepository proxyProvidesChatRepository$app_release(
      RepositoryModule instance, ChatApi api, TokenErrorHandler tokenErrorHandler) {
    // Lets code that already holds the two dependencies build the repository directly, under the
    // same null rule.
    return Preconditions.checkNotNull(
        instance.providesChatRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
