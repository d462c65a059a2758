/*
 * Runs the login flow shared by the login screens: subclasses supply the layout, button colors and
 * a validator, and onCreate wires them together. A click on the login button runs the validator,
 * and only when it passes does the activity hide the keyboard, read both fields, start the
 * button's indeterminate progress and ask a LoginPresenter to log in. The presenter answers
 * through onLoginSuccess or onLoginError, and both hand their follow-up to the shared
 * afterMorphingExecutor.
 */
package com.ralvevex.app11508.activity.privateapp

import android.os.Bundle
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseActivity
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.fragment.account.login.LoginContract
import com.ralvevex.app11508.fragment.account.login.LoginPresenter
import com.ralvevex.app11508.model.network.LoginTypeModel
import com.ralvevex.app11508.util.PendingUIExecutor
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.validation.BaseValidator
import com.ralvevex.app11508.view.cpb.CircularProgressButton
import timber.log.Timber

abstract class BasePrivateLoginActivity : BaseActivity(), LoginContract.View {

    protected lateinit var presenter: LoginContract.Presenter

    protected val emailEt by view<EditText>(R.id.email_edit)
    protected val passwordEt by view<EditText>(R.id.password_edit)
    protected val loginBtn by view<CircularProgressButton>(R.id.login_button)
    protected val afterMorphingExecutor = PendingUIExecutor(1100)

    abstract fun getValidationHelper(): BaseValidator
    @LayoutRes abstract fun getLayoutRes(): Int
    @ColorInt abstract fun getLoginButtonFilledColor(): Int
    @ColorInt abstract fun getLoginButtonTextColor(): Int

    /**
     * The abstract getters are called here, during the base onCreate, so subclass overrides must
     * not depend on anything their own onCreate sets after super.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(getLayoutRes())
        presenter = LoginPresenter(this, this, this)
        loginBtn.run {
            setIndeterminateProgressMode(true)
            setFilledStyle(getLoginButtonFilledColor())
            setTextColor(getLoginButtonTextColor())
            setOnClickListener { onMainButtonClicked() }
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard()
    }

    private fun login() {
        Timber.d("login")
        hideKeyboard()
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        // Progress starts before the request so the button already shows the indeterminate
        // progress mode set in onCreate while the presenter works.
        loginBtn.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // Subclasses build a new validator on every call, so each click validates the current
        // field contents, and nothing is sent when it is invalid.
        if (getValidationHelper().isValid()) login()
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        loginBtn.setProgressSuccess()
        // The success state shows at once, while opening MenuActivity and finishing this screen
        // are deferred through the executor.
        afterMorphingExecutor.runPending {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike success, the error state and the toast are both deferred.
        afterMorphingExecutor.runPending {
            loginBtn.setProgressError()
            showErrorToast(errorId, errorMsg)
        }
    }

    /**
     * Login types are not used on these screens, so these LoginContract.View callbacks do nothing.
     */
    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) = Unit
    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) = Unit
}
