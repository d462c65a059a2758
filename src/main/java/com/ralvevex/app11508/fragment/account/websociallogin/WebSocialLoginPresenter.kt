package com.ralvevex.app11508.fragment.account.websociallogin

import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11508.base.fragment.BasePresenter
import timber.log.Timber

/**
 * Turns the provider's access token from the web page into the app's tokens
 * (GET Account/ExternalLoginV2), then fetches the account and logs the user in, as the e-mail
 * sign-in does.
 */
class WebSocialLoginPresenter(private val baseContract: BaseContract,
                              private val onSuccess: () -> Unit,
                              private val onError: (Int?, String?) -> Unit) : BasePresenter() {

    fun requestExternalLogin(accessToken: String, provider: String) {
        Timber.d("requestExternalLogin $provider")
        val myAccountRepository = baseContract.myAccountRepository
        val accountManager = baseContract.accountManager
        myAccountRepository.externalLogin(accessToken, provider, coroutineContext, { tokens ->
            accountManager.storeToken(tokens.accessToken, tokens.refreshToken)
            myAccountRepository.getAccount(coroutineContext, { account ->
                LoggedUserSessionHelper.logInUser(accountManager, account)
                onSuccess()
            }, onError)
        }, onError)
    }
}
