/*
 * Provides the shared base for forgot-password screens, and subclasses supply the layout and the
 * styling of the back-to-sign-in suffix. onAttach takes a MenuController from the activity, and
 * onCreate takes a LoginNavigationController from the parent fragment. onViewCreated then builds
 * the presenter and the email validator, so any request has to wait until after that step.
 * makeRequest sends the typed email to the presenter. Both result callbacks run their toast and
 * navigation through one PendingUIExecutor instead of touching the UI directly.
 */
package com.ralvevex.app11508.fragment.account.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.account.BaseLoginFragment
import com.ralvevex.app11508.fragment.account.LoginNavigationController
import com.ralvevex.app11508.util.PendingUIExecutor
import com.ralvevex.app11508.util.showInputsLayoutAsMandatory
import com.ralvevex.app11508.util.Utils
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.validation.BaseValidator
import com.ralvevex.app11508.util.validation.EmailValidator
import com.ralvevex.app11508.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseForgotPasswordFragment: BaseLoginFragment(), ForgotPasswordContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseForgotPasswordFragment::class.java.simpleName
    }

    private lateinit var presenter: ForgotPasswordContract.Presenter
    protected lateinit var menuController: MenuController
    protected lateinit var loginNavigationController: LoginNavigationController
    protected lateinit var validationHelper: BaseValidator
    protected val rootView: View by view(R.id.rootView)
    private val emailLayout: TextInputLayout by view(R.id.emailLayout)
    private val emailEdit: EditText by view(R.id.emailEdit)
    /**
     * Both onForgotRequestSuccess and onForgotRequestError queue their UI work through runPending
     * on this one executor.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("onCreate")
        // This fragment must be nested in a parent fragment that implements
        // LoginNavigationController; a missing or different parent throws.
        loginNavigationController = (parentFragment as LoginNavigationController)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter is a lateinit assigned only here, so getPresenter or makeRequest called
        // before onViewCreated throws.
        presenter = ForgotPasswordPresenter(this, menuController)
        // brandColor is set before initBackToSignInLabel runs below.
        brandColor = menuController.getBrandColor()

        // Subclasses can reach this validator through the protected field; makeRequest does not
        // run it.
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEdit, emailLayout))

        initBackToSignInLabel()

        view.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { loginNavigationController.goLogin() }

        showInputsLayoutAsMandatory(emailLayout)
        Utils.setInputTextLayoutGrey(emailLayout)
    }

    private fun initBackToSignInLabel() {
        // The subclass hook runs first, so any values it assigns to suffixPaintFlag and
        // suffixColor are the ones applied below.
        initBackToSignInSuffix()

        // view is non-null here because the only caller is onViewCreated.
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    abstract fun initBackToSignInSuffix()

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")
        activity?.hideKeyboard()
    }

    @LayoutRes
    abstract fun layoutRes(): Int

    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")
        // The email is sent exactly as typed, with no trimming and no check for an empty string.
        val email = emailEdit.text.toString()
        presenter.requestForgotPassword(email)
    }

    /**
     * Overrides must call super, or the queued toast and the return to login are lost.
     */
    @CallSuper
    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")

        afterMorphingExecutor.runPending {
            // context!! needs the fragment to still be attached when the pending block finally
            // runs.
            showToast(context!!, R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            loginNavigationController.goLogin()
        }
    }

    @CallSuper
    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")

        // The error toast gets both the optional errorId and errorMsg, and unlike the success path
        // it does not leave this screen.
        afterMorphingExecutor.runPending {
            showErrorToast(context!!, errorId, errorMsg)
        }
    }
}
