/*
 * Produces the UnreadMessagesConfig that UnreadChatNotificationModule builds from
 * SharedPreferences. The factory holds the module and a preferences provider; get() resolves the
 * provider, calls the module and insists on a non-null config, and the static proxy runs the same
 * module call with preferences supplied by the caller.
 */
package com.ralvevex.app11508.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11508.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory implements Factory<UnreadMessagesConfig> {
    private final UnreadChatNotificationModule module;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(UnreadChatNotificationModule module, 
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public UnreadMessagesConfig get() {
        // Nothing is stored in this factory, so every call reaches the module again; a null config
        // throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideUnreadMessagesConfig$app_release(sharedPreferencesProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory create(UnreadChatNotificationModule module, 
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(module, sharedPreferencesProvider);
    }

    /**
     * Proxies {@link UnreadChatNotificationModule#provideUnreadMessagesConfig$app_release(SharedPreferences)}.
     */
    public static UnreadMessagesConfig proxyProvideUnreadMessagesConfig$app_release(UnreadChatNotificationModule instance, 
            SharedPreferences preferences) {
        // Same null check as get(), applied to preferences the caller passed in.
        return Preconditions.checkNotNull(
                instance.provideUnreadMessagesConfig$app_release(preferences), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
