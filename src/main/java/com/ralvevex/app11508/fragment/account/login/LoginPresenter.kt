/*
 * Runs the login flow for the login screen and reports the outcome to the view. Email/password and
 * social sign-in both pass through onTokensReceived, then saveAccount, then onAccountSaved, with
 * each step started from the previous step's success callback. Any failure before the account is
 * saved goes to view.onLoginError and ends the chain. The repositories, account manager, app id
 * and preferences are taken from baseContract, and every request runs on the presenter's
 * coroutineContext.
 */
package com.ralvevex.app11508.fragment.account.login

import android.content.Context
import android.content.SharedPreferences

import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.network.repository.AppConfigRepository
import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.network.AccessTokenResponseModel
import com.ralvevex.app11508.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11508.util.getDeviceId

import timber.log.Timber

class LoginPresenter(private val view: LoginContract.View,
        private val context: Context,
        baseContract: BaseContract) : LoginContract.Presenter(){

    private val myAccountRepository: MyAccountRepository
    private val accountManager: AccountManager
    private val appId: Int
    private val appConfigRepository: AppConfigRepository
    private val sharedPreferences: SharedPreferences

    /**
     * Each dependency is read from baseContract once, when the presenter is built.
     */
    init {
        this.myAccountRepository = baseContract.myAccountRepository
        this.appId = baseContract.appId
        this.accountManager = baseContract.accountManager
        this.appConfigRepository = baseContract.appConfigRepository
        this.sharedPreferences = baseContract.sharedPreferences
    }

    /**
     * This is the last step of the chain, and it gets the account fetched by saveAccount. The user
     * is logged in before device registration starts. onLoginSuccess is called right after the
     * registration request is issued, so it does not wait for the registration result.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        sendRegistrationToServer()
        view.onLoginSuccess()
    }

    /**
     * On success the repository passes the token response to onTokensReceived. On failure it calls
     * view.onLoginError, and no tokens are stored.
     */
    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password, coroutineContext,
        ::onTokensReceived, view::onLoginError)
    }

    /**
     * The provider's access token from the social sign-in's web page is turned into the app's
     * tokens (GET Account/ExternalLoginV2); the account fetch, log-in and device registration follow
     * as after requestLogin.
     */
    fun requestExternalLogin(accessToken: String, provider: String) {
        myAccountRepository.externalLogin(accessToken, provider, coroutineContext,
        ::onTokensReceived, view::onLoginError)
    }

    /**
     * Both tokens are stored in accountManager before saveAccount runs, so they are already held
     * when the account is requested.
     */
    private fun onTokensReceived(accessTokenResponseModel: AccessTokenResponseModel) {
        accountManager.storeToken(accessTokenResponseModel.accessToken,
                accessTokenResponseModel.refreshToken)
        saveAccount()
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // If no token was ever saved, or the stored value is null, an empty string is sent.
        val token = sharedPreferences.getString("fire_base_token", "") ?: ""
        val model = RegisterGcmDeviceModel(token, deviceId)
        // Both callbacks do nothing, so a failed registration leaves the login result unchanged
        // and is not shown to the user.
        appConfigRepository.registerFcmDevice(model, coroutineContext, { /* no-op */ }, {
            _, _ -> /* no-op */
        })
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        // A failed account fetch goes to the same onLoginError as a failed login, even though the
        // tokens are already stored.
        myAccountRepository.getAccount(coroutineContext, ::onAccountSaved, view::onLoginError)
    }

    /**
     * Stands apart from the login chain and reports to its own pair of view callbacks.
     */
    override fun requestLoginTypes() {
        myAccountRepository.getLoginTypes(coroutineContext, view::onGetLoginTypesSuccess, view::onGetLoginTypesError)
    }
}
