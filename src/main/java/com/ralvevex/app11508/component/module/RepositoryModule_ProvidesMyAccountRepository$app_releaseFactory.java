/*
 * Gives RepositoryModule a MyAccountApi and a TokenErrorHandler so it can build the
 * MyAccountRepository that the dependency graph injects. The module and both providers are stored
 * once, and each get() reads the providers afresh before calling the module. Whether the result
 * comes through get() or the static proxy, a null repository triggers a NullPointerException
 * instead of being passed on.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.MyAccountApi;
import com.ralvevex.app11508.component.network.repository.MyAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory implements Factory<MyAccountRepository> {
  private final RepositoryModule module;

  private final Provider<MyAccountApi> apiProvider;

  /**
   * Its value reaches the module as the second argument and is read after the api provider.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<MyAccountApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public MyAccountRepository get() {
    // No instance is kept between calls, so any sharing of one repository must come from the
    // module or the enclosing graph.
    return Preconditions.checkNotNull(
        module.providesMyAccountRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<MyAccountApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesMyAccountRepository$app_release(MyAccountApi, TokenErrorHandler)}. */
  public static MyAccountRepository proxyProvidesMyAccountRepository$app_release(
      RepositoryModule instance, MyAccountApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesMyAccountRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
