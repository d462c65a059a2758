/*
 * Supplies FileRepository to the dependency graph by passing a FileApi and a TokenErrorHandler to
 * RepositoryModule. The factory only holds the module and two providers. get() pulls one value
 * from each provider and forwards them in order, while the static proxy takes the values directly.
 * Both refuse a null repository by throwing a NullPointerException.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.FileApi;
import com.ralvevex.app11508.component.network.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFileRepository$app_releaseFactory implements Factory<FileRepository> {
  private final RepositoryModule module;

  /**
   * Queried on each get(). If it throws, neither the handler provider nor the module is called.
   */
  private final Provider<FileApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFileRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<FileApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FileRepository get() {
    return Preconditions.checkNotNull(
        module.providesFileRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the public constructor, with the same arguments in the same order.
   */
  public static RepositoryModule_ProvidesFileRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<FileApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFileRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesFileRepository$app_release(FileApi, TokenErrorHandler)}. */
  public static FileRepository proxyProvidesFileRepository$app_release(
      RepositoryModule instance, FileApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesFileRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
