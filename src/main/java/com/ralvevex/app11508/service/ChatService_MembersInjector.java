package com.ralvevex.app11508.service;

import com.ralvevex.app11508.component.AccountManager;
import com.ralvevex.app11508.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ChatService's two injectable fields. Both are assigned directly, so
 * they must not be private.
 */
public final class ChatService_MembersInjector implements MembersInjector<ChatService> {
  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public ChatService_MembersInjector(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(ChatService instance) {
    // The providers run once per call, in this order. ChatService calls the injector from
    // onCreate, before any start command is handled.
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
  }

  public static MembersInjector<ChatService> create(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new ChatService_MembersInjector(mAccountManagerProvider, mNotificationHandlerProvider);
  }

  public static void injectMAccountManager(ChatService instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMNotificationHandler(
      ChatService instance, NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }
}
