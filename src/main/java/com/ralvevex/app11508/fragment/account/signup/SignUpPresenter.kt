/*
 * Drives account registration as a chain of callbacks: register, store the returned tokens, fetch
 * the account, mark the user logged in, tell the view, then register the device for push. A
 * failure in the register or account-fetch step goes to the view's onRegisterError, and the chain
 * stops there.
 */
package com.ralvevex.app11508.fragment.account.signup

import android.content.Context
import com.ralvevex.app11508.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11508.util.getDeviceId
import timber.log.Timber

class SignUpPresenter(val view: SignUpContract.View, val context: Context, menuController: MenuController) : SignUpContract.Presenter() {

    /**
     * Dependencies are pulled from the menu controller once, at construction.
     */
    private val myAccountRepository = menuController.getMyAccountRepository()
    private val appId = menuController.getAppId()
    private val accountManager = menuController.getAccountManager()
    private val appConfigRepository = menuController.getAppConfigRepository()
    private val sharedPreferences = menuController.getSharedPreferences()

    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext, {
            accountManager.storeToken(it.accessToken, it.refreshToken)
            // The account is fetched only after the tokens from register have been stored.
            saveAccount()
        }, view::onRegisterError)
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext, ::onRegisterSuccess, view::onRegisterError)
    }

    private fun onRegisterSuccess(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onRegisterSuccess()
        // Push registration runs after the view is told of success, so its outcome never affects
        // the sign-up result.
        sendRegistrationToServer()
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // A missing or null token becomes an empty string and is still sent.
        val token: String = sharedPreferences.getString("fire_base_token", "") ?: ""
        val model = RegisterGcmDeviceModel(token, deviceId)
        // Result of the push registration is ignored
        appConfigRepository.registerFcmDevice(model, coroutineContext, {}, { _, _ -> Unit })
    }
}
