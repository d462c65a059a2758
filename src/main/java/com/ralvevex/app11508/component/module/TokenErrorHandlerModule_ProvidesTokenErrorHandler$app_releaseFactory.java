/*
 * Builds the TokenErrorHandler from a RefreshTokenApi and an AccountManager by way of
 * TokenErrorHandlerModule. get() resolves both providers, passes their values to the module method
 * and checks that the result is non-null; create() is just a static way to build the factory, and
 * the proxy method accepts both dependencies directly.
 */
package com.ralvevex.app11508.component.module;

import com.ralvevex.app11508.component.AccountManager;
import com.ralvevex.app11508.component.network.TokenErrorHandler;
import com.ralvevex.app11508.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory implements Factory<TokenErrorHandler> {
    private final TokenErrorHandlerModule module;
    /**
     * Source of the RefreshTokenApi; a fresh get() on this provider runs each time the factory's
     * own get() runs.
     */
    private final Provider<RefreshTokenApi> apiProvider;
    private final Provider<AccountManager> accountManagerProvider;

    public TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(TokenErrorHandlerModule module, 
            Provider<RefreshTokenApi> apiProvider, Provider<AccountManager> accountManagerProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    @Override
    public TokenErrorHandler get() {
        // The API provider is resolved before the account manager, because Java evaluates
        // arguments left to right; a null handler from the module fails with NullPointerException.
        return Preconditions.checkNotNull(
                module.providesTokenErrorHandler$app_release(apiProvider.get(), accountManagerProvider.get()), 
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory create(TokenErrorHandlerModule module, 
            Provider<RefreshTokenApi> apiProvider, Provider<AccountManager> accountManagerProvider) {
        return new TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(module, apiProvider, accountManagerProvider);
    }

    /**
     * Proxies {@link TokenErrorHandlerModule#providesTokenErrorHandler$app_release(RefreshTokenApi, AccountManager)}.
     */
    public static TokenErrorHandler proxyProvidesTokenErrorHandler$app_release(TokenErrorHandlerModule instance, 
            RefreshTokenApi api, AccountManager accountManager) {
        return Preconditions.checkNotNull(
                instance.providesTokenErrorHandler$app_release(api, accountManager), 
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
