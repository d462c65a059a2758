package com.ralvevex.app11508.push.fcm;

import android.content.SharedPreferences;

import com.ralvevex.app11508.component.network.repository.AppConfigRepository;
import com.ralvevex.app11508.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills the three injectable fields of FirebaseNotificationService.
 * Each field must be visible to this package, since it is assigned directly.
 */
public final class FirebaseNotificationService_MembersInjector
    implements MembersInjector<FirebaseNotificationService> {
  private final Provider<NotificationHandler> notificationHandlerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public FirebaseNotificationService_MembersInjector(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    // Each provider's get() runs once per injectMembers call, so scoping decides whether instances
    // are shared. Fields are set in this fixed order.
    injectNotificationHandler(instance, notificationHandlerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  public static MembersInjector<FirebaseNotificationService> create(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new FirebaseNotificationService_MembersInjector(
        notificationHandlerProvider, sharedPreferencesProvider, appConfigRepositoryProvider);
  }

  /**
   * Static setters let a component inject a single field without building a whole injector.
   */
  public static void injectNotificationHandler(
      FirebaseNotificationService instance, NotificationHandler notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }

  public static void injectSharedPreferences(
      FirebaseNotificationService instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAppConfigRepository(
      FirebaseNotificationService instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
