package com.ralvevex.app11508.component.network

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.network.api.RefreshTokenApi
import com.ralvevex.app11508.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app11508.model.eventbus.UnauthorizedReceivedEvent
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import timber.log.Timber

/**
 * Turns a failed request into the (string resource, server message) pair the callbacks get.
 *
 * A 401 while a token is stored refreshes the token pair through RefreshTokenApi. When the
 * refresh fails too, the user is logged out and UnauthorizedReceivedEvent is posted, so the menu
 * sends the user to sign in. The failed request itself is not repeated: its error still reaches
 * the caller.
 */
class TokenErrorHandler(
    private val refreshTokenApi: RefreshTokenApi,
    private val accountManager: AccountManager
) {

    suspend fun handleError(throwable: Throwable, onError: (Int, String) -> Unit) {
        Timber.d(throwable, "request failed")
        if (throwable is HttpException && throwable.code() == HttpURLConnection.HTTP_UNAUTHORIZED &&
                accountManager.isTokenExist()) {
            refreshToken()
        }
        reportError(throwable, onError)
    }

    private suspend fun refreshToken() {
        try {
            val tokens = refreshTokenApi.refreshToken(RefreshTokenBody(accountManager.restoreRefreshToken())).await()
            accountManager.storeToken(tokens.accessToken, tokens.refreshToken)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.d(e, "refresh token failed")
            LoggedUserSessionHelper.logOutUser(accountManager)
            EventBus.getDefault().post(UnauthorizedReceivedEvent())
        }
    }

    companion object {
        /**
         * Server message sent for an application that the admin has stopped.
         */
        const val APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED"

        /**
         * Hands the error to onError; a stopped application also shows the block screen, and its
         * callers get the string resource in place of the server's code.
         */
        fun reportError(throwable: Throwable, onError: (Int, String) -> Unit) {
            val exception = RetrofitException.from(throwable)
            if (exception.errorMsg == APPLICATION_IS_STOPPED) {
                EventBus.getDefault().post(ShowBlockScreenEvent())
                return onError(R.string.ERROR_APPLICATION_IS_STOPPED, "")
            }
            onError(exception.errorId, exception.errorMsg)
        }
    }
}
