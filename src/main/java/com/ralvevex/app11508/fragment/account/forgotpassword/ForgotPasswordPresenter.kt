/*
 * Sends a forgot-password request for an email through the account repository, tagged with the app
 * id from the menu controller. It passes the repository's success or error callback straight on to
 * the view, including the optional error resource id and the message.
 */
package com.ralvevex.app11508.fragment.account.forgotpassword

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import timber.log.Timber

class ForgotPasswordPresenter(private val view: ForgotPasswordContract.View, menuController: MenuController)
    : ForgotPasswordContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val appId: Int = menuController.appId

    override fun requestForgotPassword(email: String) {
        Timber.d("requestForgotPassword")
        // coroutineContext comes from the Presenter base and is handed to the repository along
        // with both result lambdas.
        myAccountRepository.forgotPassword(appId,
            email, coroutineContext, {
                view.onForgotRequestSuccess()
            }, { errorId, errorMsg ->
                view.onForgotRequestError(errorId, errorMsg)
            })
    }
}
