/*
 * Drives a sign-up screen whose concrete layout, optional progress button and sign-in suffix style
 * come from subclasses. The lifecycle wires it in order: onAttach takes the host activity and menu
 * controller, onCreate takes the parent's login navigation, and onViewCreated builds the
 * presenter, the email/password/confirm validator chain, the branding and the terms text. A valid
 * submit hides the keyboard, starts the button spinner and hands email, password and device id to
 * the presenter. The presenter answers through onRegisterSuccess or onRegisterError, whose
 * follow-up work runs through a delayed executor.
 */
package com.ralvevex.app11508.fragment.account.signup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.account.BaseLoginFragment
import com.ralvevex.app11508.fragment.account.LoginNavigationController
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.util.PendingUIExecutor
import com.ralvevex.app11508.util.getDeviceId
import com.ralvevex.app11508.util.setPrivacySpannable
import com.ralvevex.app11508.util.showInputsLayoutAsMandatory
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.castFragment
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.validation.BaseValidator
import com.ralvevex.app11508.util.validation.ConfirmPasswordValidator
import com.ralvevex.app11508.util.validation.EmailValidator
import com.ralvevex.app11508.util.validation.PasswordValidator
import com.ralvevex.app11508.util.validation.ValidationHelper
import com.ralvevex.app11508.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {

    /**
     * Created in onViewCreated, so calling getPresenter before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SignUpContract.Presenter

    protected lateinit var menuController: MenuController
    private lateinit var activity: AppCompatActivity
    private lateinit var loginNavigationController: LoginNavigationController
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener

    /**
     * Holds the chain of three validators built in onViewCreated; its isValid result alone decides
     * whether registration starts.
     */
    private lateinit var validationHelper: BaseValidator

    private val signUpEmailLayout: TextInputLayout by view(R.id.sign_up_email_layout)
    private val signUpEmailEdit: EditText by view(R.id.sign_up_email_edit)
    private val signUpPasswordLayout: TextInputLayout by view(R.id.sign_up_password_layout)
    private val signUpPasswordEdit: EditText by view(R.id.sign_up_password_edit)
    private val confirmPasswordLayout: TextInputLayout by view(R.id.confirm_password_layout)
    private val confirmPasswordEt: EditText by view(R.id.confirm_password_edit)
    private val termsTv: TextView by view(R.id.terms_tv)
    protected val rootLayout: LinearLayout by view(R.id.sign_up_root_layout)

    // Delays follow-up UI work until the progress button's morphing animation has played
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    /**
     * Nullable so a subclass layout may lack the button; every use goes through ?. and then skips
     * styling, the click listener and progress states.
     */
    abstract val signUpButton: CircularProgressButton?

    @LayoutRes
    internal abstract fun layoutRes(): Int

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = activity as AppCompatActivity
        menuController = castActivity(activity, MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The fragment must be nested inside a parent fragment; parentFragment!! throws otherwise.
        loginNavigationController = parentFragment!!.castFragment(LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        val view = inflater.inflate(layoutRes(), container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // A new presenter is built each time the view is created, replacing any earlier one.
        presenter = SignUpPresenter(this, context!!, menuController)

        val inputValidator = ValidationHelper()
        // The confirm validator gets the password layout and field as well as the confirm field,
        // so it can compare the two entries.
        validationHelper = inputValidator.add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
                .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
                .add(ConfirmPasswordValidator(signUpPasswordLayout, signUpPasswordEdit, confirmPasswordEt))
        // Must be assigned before the button styling below reads brandColor for the text colour.
        brandColor = menuController.brandColor

        initSignInLoginButtons()

        signUpButton?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
        }

        showInputsLayoutAsMandatory(signUpEmailLayout, confirmPasswordLayout, signUpPasswordLayout)
        val termsOfUse = menuController.appConfigStorage.termsOfUse
        val fragmentManager = activity.supportFragmentManager
        val linkColor = ContextCompat.getColor(context!!, R.color.text_business_terms_sign_up)
        val android = menuController.navigationController
        setPrivacySpannable(termsTv, fragmentManager, linkColor, termsOfUse.fileName, termsOfUse?.text ?: "", android)
        initClickListeners()
        // One filter instance is shared by both password fields; the email field gets no filter.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    private fun initClickListeners() {
        signUpButton?.setOnClickListener {
            onMainButtonClicked()
        }

        view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { onAdditionalButtonClicked() }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        activity.hideKeyboard()
    }

    override fun getPresenter(): BasePresenter = presenter

    private fun initSignInLoginButtons() {
        // view!! is non-null here because onViewCreated runs after onCreateView has returned the
        // inflated view.
        view!!.findViewById<TextView>(R.id.goToSignInBtnPrefix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)

        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)
        // Runs before the next two lines read suffixPaintFlag and suffixColor, so a subclass sets
        // those values here.
        initSuffixStyle()
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    abstract fun initSuffixStyle()

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // Invalid input stops here: nothing is sent and the button keeps its idle state.
        if (validationHelper.isValid) {
            registerUser()
        }
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")

        loginNavigationController.goLogin()
    }

    /**
     * Steps run in order: hide the keyboard, read both fields, start the spinner, then call the
     * presenter, so the spinner is already showing while the request runs.
     */
    private fun registerUser() {
        activity.hideKeyboard()

        val email = signUpEmailEdit.text.toString()
        val password = signUpPasswordEdit.text.toString()
        val deviceId = getDeviceId(context!!)
        signUpButton?.setProgressStart()
        presenter.registerUser(email, password, deviceId)
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        signUpButton?.setProgressSuccess()
        // The success state shows at once, but the completion callback waits for the executor
        // delay; setOnLoginCompletedListener must have been called first or the lateinit read
        // throws.
        afterMorphingExecutor.runPending { onLoginCompletedListener.onLoginCompleted() }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String) {
        Timber.e("onRegisterError")
        // Unlike success, both the button's error state and the toast wait for the executor delay.
        afterMorphingExecutor.runPending {
            signUpButton?.setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        onLoginCompletedListener = listener
    }

    // Rejects any input chunk that contains whitespace
    var filter: InputFilter = object : InputFilter {
        // Returning null keeps the typed text unchanged, while "" drops the whole chunk. Typing
        // "a" is kept, and pasting "ab c" inserts nothing at all rather than "abc".
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
            for (i in start until end) {
                if (Character.isWhitespace(source[i])) {
                    return ""
                }
            }
            return null
        }
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }
}
