/*
 * Produces BookingRepository objects for the dependency graph by passing a BookingApi and a
 * TokenErrorHandler into RepositoryModule. The factory keeps the module plus two providers. On
 * each get(), it asks both providers for a value and forwards them, api first. The module's result
 * must be non-null, or Dagger's Preconditions throws a NullPointerException with the stated
 * message.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.BookingApi;
import com.ralvevex.app11508.component.network.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookingRepository$app_releaseFactory implements Factory<BookingRepository> {
  private final RepositoryModule module;

  private final Provider<BookingApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesBookingRepository$app_releaseFactory(
      RepositoryModule module, 
      Provider<BookingApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public BookingRepository get() {
    // Every call runs the module method again with freshly fetched dependencies. Any caching lives
    // in the providers or the module, not here.
    return Preconditions.checkNotNull(
        module.providesBookingRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; the arguments are kept as they are.
   */
  public static RepositoryModule_ProvidesBookingRepository$app_releaseFactory create(
      RepositoryModule module, 
      Provider<BookingApi> apiProvider, 
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesBookingRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesBookingRepository$app_release(BookingApi, TokenErrorHandler)}. */
  public static BookingRepository proxyProvidesBookingRepository$app_release(
      RepositoryModule instance, BookingApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesBookingRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
