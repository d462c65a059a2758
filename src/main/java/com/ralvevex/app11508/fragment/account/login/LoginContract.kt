/*
 * Defines the contract between the login screen and its presenter: the presenter loads login types
 * and performs login, and it reports each outcome back through the matching View callback.
 */
package com.ralvevex.app11508.fragment.account.login

import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.network.LoginTypeModel

interface LoginContract {
    interface View {
        fun onLoginSuccess()
        /**
         * Errors carry an optional string resource id and an optional raw message; either one may
         * be null.
         */
        fun onLoginError(@StringRes errorId: Int?, errorMsg: String?)
        fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)
        fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestLoginTypes()
        abstract fun requestLogin(email: String, password: String)
    }
}
