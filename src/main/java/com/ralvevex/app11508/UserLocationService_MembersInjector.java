/*
 * Dagger members injector that fills the appConfigRepository field of UserLocationService:
 * create() wraps a provider, and each injectMembers call asks that provider for a value and
 * assigns it through the static helper.
 */
package com.ralvevex.app11508;

import com.ralvevex.app11508.component.network.repository.AppConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public UserLocationService_MembersInjector(Provider<AppConfigRepository> appConfigRepositoryProvider) {  
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  public static MembersInjector<UserLocationService> create(Provider<AppConfigRepository> appConfigRepositoryProvider) {  
      return new UserLocationService_MembersInjector(appConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(UserLocationService instance) {  
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  /**
   * Public and static, so callers can set the field without a provider; the assignment compiles
   * only because the field is not private and this class shares its package.
   */
  public static void injectAppConfigRepository(UserLocationService instance, AppConfigRepository appConfigRepository) {  
    instance.appConfigRepository = appConfigRepository;
  }
}
