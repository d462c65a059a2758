/*
 * Provides a singleton TokenErrorHandler built from the RefreshTokenApi that ServerApiModule
 * supplies and from the injected AccountManager.
 */
package com.ralvevex.app11508.component.module

import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {
    @Provides
    @Singleton
    internal fun providesTokenErrorHandler(api: RefreshTokenApi, accountManager: AccountManager): TokenErrorHandler =
        TokenErrorHandler(api, accountManager)
}
