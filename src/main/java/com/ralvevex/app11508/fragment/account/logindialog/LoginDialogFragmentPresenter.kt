/*
 * Drives a login dialog by calling the account repository and reporting each outcome back to the
 * view. Login and registration both follow the same path: store the returned tokens, fetch the
 * account, save it to the server, then mark the user logged in. A failure at any of those steps
 * goes to the view's login-error callback, and every repository call receives this presenter's
 * coroutineContext.
 */
package com.ralvevex.app11508.fragment.account.logindialog

import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.network.AccessTokenResponseModel
import timber.log.Timber

class LoginDialogFragmentPresenter(
    val view: LoginDialogContact.View,
    baseContract: BaseContract
) : LoginDialogContact.Presenter() {

    /**
     * These are read once from baseContract when the presenter is built.
     */
    private val myAccountRepository: MyAccountRepository = baseContract.myAccountRepository
    private val appId: Int = baseContract.appId
    private val accountManager: AccountManager = baseContract.accountManager

    override fun requestLoginTypes() {
        Timber.d("requestLoginTypes")
        myAccountRepository.getLoginTypes(coroutineContext, {
            view.onGetLoginTypesSuccess(it)
        },
        view::onGetLoginTypesError)
    }

    /**
     * Registration succeeds only after the account is fetched and saved too; a failure at any
     * later step still lands in onLoginError.
     */
    override fun registerUser(email: String, password: String, deviceId: String) {
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext, {
            // Tokens are stored before saveAccount starts the fetch-and-save chain.
            accountManager.storeToken(it.accessToken, it.refreshToken)
            saveAccount()
        },
        view::onLoginError)
    }

    override fun requestForgotPassword(email: String) {
        myAccountRepository.forgotPassword(appId, email, coroutineContext, {
            view.onForgotRequestSuccess()
        },
        view::onForgotRequestError)
    }

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password, coroutineContext, {
            accountManager.storeToken(it.accessToken, it.refreshToken)
            saveAccount()
        },
        view::onLoginError)
    }

    /**
     * This is the second step of the chain shared by login and registration; the fetched Account
     * goes straight to the server save.
     */
    private fun saveAccount() {
        myAccountRepository.getAccount(coroutineContext, {
            requestSaveAccountSettingsToServer(it)
        },
        view::onLoginError)
    }

    private fun requestSaveAccountSettingsToServer(account: Account) {
        myAccountRepository.saveAccount(account, coroutineContext, {
            onAccountSaved(it)
        },
        view::onLoginError)
    }

    /**
     * The session is set up before the view is told, so the success callback runs only after
     * logInUser has run.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onLoginSuccess()
    }
}
