/*
 * Runs an email-and-password sign-in screen: it validates the form, hands the credentials to a
 * LoginPresenter, and reacts to the presenter's callbacks by morphing the login button and showing
 * toasts. onViewCreated wires everything up in a fixed order and then asks the presenter for the
 * available login types, which fill a horizontal list. Picking an active login type opens an
 * agreement dialog before the parent navigation controller is asked for a social login. Subclasses
 * supply the layout, the optional login button and the sign-up suffix styling. The host context
 * must implement MenuController, and the parent fragment must implement LoginNavigationController.
 */
package com.ralvevex.app11508.fragment.account.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.account.BaseLoginFragment
import com.ralvevex.app11508.fragment.account.LoginNavigationController
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.model.network.LoginTypeModel
import com.ralvevex.app11508.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app11508.util.PendingUIExecutor
import com.ralvevex.app11508.util.checkConfiguration
import com.ralvevex.app11508.util.dp2px
import com.ralvevex.app11508.util.setPrivacySpannable
import com.ralvevex.app11508.util.showInputsLayoutAsMandatory
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.ralvevex.app11508.util.validation.BaseValidator
import com.ralvevex.app11508.util.validation.EmailValidator
import com.ralvevex.app11508.util.validation.PasswordValidator
import com.ralvevex.app11508.util.validation.ValidationHelper
import com.ralvevex.app11508.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val emailEt: EditText by view(R.id.email_edit)
    private val passwordEt: EditText by view(R.id.password_edit)
    private val passwordTi: TextInputLayout by view(R.id.password_layout)
    private val forgotPasswordTv: TextView by view(R.id.forgot_password_tv)
    private val orLoginViaTv: TextView by view(R.id.login_or_text)
    private val goToSignUpBtn: LinearLayout by view(R.id.goToSignUpBtn)
    private val socialLoginRv: RecyclerView by view(R.id.rv_login_types)

    /**
     * Created in onViewCreated, so getPresenter called before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: LoginContract.Presenter
    protected lateinit var loginNavigationController: LoginNavigationController
    protected lateinit var menuController: MenuController
    protected var onLoginCompletedListener: OnLoginCompletedListener? = null
    private lateinit var validationHelper: BaseValidator

    /**
     * The success, login-error and login-types-error callbacks all run their follow-up work
     * through this one executor, built with 1100.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    /**
     * Kept in a field so onPause can dismiss a dialog that is still open.
     */
    private var privacyDialog: AlertDialog? = null
    private lateinit var loginTypesAdapter: LoginTypesAdapter

    protected val rootViewLl: LinearLayout by view(R.id.sign_in_root_layout)

    abstract fun getLoginBtn(): CircularProgressButton?

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Both casts throw ClassCastException if the host activity or parent fragment does not
     * implement the expected interface.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = context as MenuController
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(this.getLayoutRes(), container, false)
    }

    /**
     * Order matters: brandColor must be set before initLoginBtn reads it for the text colour. The
     * adapter must exist before requestLoginTypes can deliver results into it.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = LoginPresenter(this, context!!, menuController)
        brandColor = menuController.getBrandColor()
        showInputsLayoutAsMandatory(emailTi, passwordTi)
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()
        presenter.requestLoginTypes()
    }

    /**
     * isValid on this helper is the only gate before credentials are sent. It covers exactly the
     * two fields, email and password.
     */
    private fun initValidator() {
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEt, emailTi))
                .add(PasswordValidator(passwordEt, passwordTi))
    }

    /**
     * initSuffixStyle runs first because the two lines after it read suffixPaintFlag and
     * suffixColor, which that subclass hook is expected to prepare.
     */
    private fun initGoToSignInUpBtn() {
        requireView().findViewById<TextView>(R.id.goToSignUpBtnPrefix).text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
        initSuffixStyle()
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).setTextColor(suffixColor)
    }

    /**
     * Subclasses may return null here, in which case the button is simply not styled and gets no
     * click listener.
     */
    private fun initLoginBtn() {
        getLoginBtn()?.let {
            it.setIndeterminateProgressMode(true)
            it.setFilledStyle(Color.WHITE)
            it.setTextColor(brandColor)
            it.setIdleText(getString(R.string.SIGN_IN))
        }
    }

    // Fills the form with test credentials when the configuration asks for mocked data
    @SuppressLint("SetTextI18n")
    private val onUseMockedDataPerformer: () -> Unit = {
        emailEt.setText("demo.user@mail.example")
        passwordEt.setText("PASSWORD_PLACEHOLDER")
    }

    /**
     * The performer is passed in so the test credentials are written only when checkConfiguration
     * decides to call it.
     */
    private fun initConfigurationData() {
        checkConfiguration(false, onUseMockedDataPerformer)
    }

    private fun initClickListeners() {
        getLoginBtn()?.let {
            it.setOnClickListener { this.onMainButtonClicked() }
        }
        goToSignUpBtn.setOnClickListener { this.onAdditionalButtonClicked() }
        forgotPasswordTv.setOnClickListener { this.onForgetPasswordClicked() }
    }

    /**
     * If validation fails, nothing reaches the presenter and the button stays idle.
     */
    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        if (validationHelper.isValid()) {
            login()
        }
    }

    /**
     * The field values are read before the progress state starts. The button keeps spinning until
     * onLoginSuccess or onLoginError morphs it.
     */
    private fun login() {
        Timber.d("login")
        activity?.hideKeyboard()
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        getLoginBtn()?.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    /**
     * Navigation is left to the parent controller, so this fragment never replaces itself.
     */
    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignIn()
    }

    /**
     * The list scrolls horizontally. Nested scrolling is disabled so it does not compete with an
     * enclosing scroll container.
     */
    private fun initRecycler() {
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())
        socialLoginRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(socialLoginRv.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = loginTypesAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Inactive types only show a coming-soon info toast. Active types must pass the agreement
     * dialog before any navigation happens.
     */
    private fun socialClickHandler(): (LoginTypeModel) -> Unit = { model: LoginTypeModel ->
        if (model.isActive()) {
            initRedirectDialog(model.getProvider())
        } else {
            context!!.showToast(R.string.COMING_SOON, ToastType.INFO)
        }
    }

    /**
     * The dialog body is a TextView padded by 20dp (converted to pixels) and filled with the
     * terms-of-use spannable. Only the positive AGREE button forwards the provider to
     * goSocialLogin; closing the dialog any other way does nothing.
     */
    private fun initRedirectDialog(provider: String) {
        val builder = AlertDialog.Builder(activity!!)
        val text = TextView(context)
        val margins = dp2px(resources, 20f)
        text.setPadding(margins, margins, margins, margins)
        builder.setView(text)
        builder.setPositiveButton(getString(R.string.AGREE)) { _, _ -> loginNavigationController.goSocialLogin(provider) }
        privacyDialog = builder.create()
        val termsOfUse = menuController.getAppConfigStorage().getTermsOfUse()
        setPrivacySpannable(text, (activity as FragmentActivity).supportFragmentManager,
                ContextCompat.getColor(context!!, R.color.text_business_terms),
                termsOfUse.fileName, termsOfUse.text, menuController.getNavigationController())
        privacyDialog!!.show()
    }

    /**
     * An open agreement dialog is dismissed here, and the keyboard hidden, whenever the fragment
     * stops being in the foreground.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
        privacyDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun getPresenter(): LoginContract.Presenter = presenter

    /**
     * The success morph starts at once, while the completion listener is deferred to the executor.
     * If no listener is set, the deferred step does nothing.
     */
    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        getLoginBtn()?.setProgressSuccess()
        afterMorphingExecutor.runPending {
            onLoginCompletedListener?.onLoginCompleted()
        }
    }

    /**
     * Both the error morph and the toast are deferred together. errorId and errorMsg may each be
     * null and are passed to showErrorToast as they are.
     */
    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        afterMorphingExecutor.runPending {
            getLoginBtn()?.setProgressError()
            context!!.showErrorToast(errorId, errorMsg)
        }
    }

    abstract fun initSuffixStyle()

    /**
     * The "or login via" label becomes visible only once types arrive. The types are appended to
     * whatever the adapter already holds.
     */
    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        orLoginViaTv.setVisible(true)
        loginTypesAdapter.addAll(loginTypes)
    }

    /**
     * The label is hidden at once, but the error toast waits for the shared executor like the
     * other callbacks.
     */
    override fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        orLoginViaTv.setVisible(false)
        afterMorphingExecutor.runPending {
            context!!.showErrorToast(errorId, errorMsg)
        }
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }
}
