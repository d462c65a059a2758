/*
 * Supplies SharedPreferences by passing the Application to SharedPreferencesModule. A factory
 * built through create() keeps the module and the Application provider and resolves them only in
 * get(); the static proxy makes the same module call with an Application already in hand, without
 * any provider.
 */
package com.ralvevex.app11508.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory implements Factory<SharedPreferences> {
    private final SharedPreferencesModule module;
    private final Provider<Application> applicationProvider;

    public SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(SharedPreferencesModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        // The Application is read from its provider only at this point, so the provider must be
        // able to supply it by the first get(); a null preferences object throws
        // NullPointerException instead of being returned.
        return Preconditions.checkNotNull(module.provideSharedPreferences$app_release(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory create(SharedPreferencesModule module, Provider<Application> applicationProvider) {
        return new SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(module, applicationProvider);
    }

    /**
     * Proxies {@link SharedPreferencesModule#provideSharedPreferences$app_release(Application)}.
     */
    public static SharedPreferences proxyProvideSharedPreferences$app_release(SharedPreferencesModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideSharedPreferences$app_release(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
