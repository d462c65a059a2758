/*
 * Collects the current and new passwords and checks them locally with a chain of validators. Only
 * then does it hand them to ChangePasswordPresenter, whose two callbacks this fragment supplies.
 * The save button stays disabled while a request runs. On success a toast shows and the screen
 * goes back; on error the button is enabled again and the server's message shows. The host
 * activity must implement MenuController, which supplies the repository, the brand gradient and
 * navigation.
 */
package com.ralvevex.app11508.fragment.changepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.showSuccessToast
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.validation.BaseValidator
import com.ralvevex.app11508.util.validation.ConfirmPasswordValidator
import com.ralvevex.app11508.util.validation.PasswordValidator
import com.ralvevex.app11508.util.validation.ValidationHelper
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout
import timber.log.Timber

/**
 * Substance screen for changing the password, opened from the Substance edit profile screen (the
 * Blueberry style does it inline there). Goes back once the server accepts the new password.
 */
class SubstanceChangePasswordFragment : BaseFragment(), OnDrawerOptionEnabled {

    /**
     * Set in onAttach by casting the host activity, so an activity that is not a MenuController
     * makes onAttach throw.
     */
    private lateinit var menuController: MenuController
    /**
     * Created in onViewCreated, so getPresenter must not be called before the view exists.
     */
    private lateinit var presenter: ChangePasswordPresenter
    private lateinit var validator: BaseValidator

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)
    private val currentPasswordTi: TextInputLayout by view(R.id.current_password_layout)
    private val newPasswordTi: TextInputLayout by view(R.id.new_password_layout)
    private val confirmNewPasswordTi: TextInputLayout by view(R.id.confirm_new_password_layout)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val confirmNewPasswordEt: EditText by view(R.id.confirm_new_password)
    private val saveBtn: Button by view(R.id.save_password)

    override fun isDrawerEnabled(): Boolean = false

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_change_password_substance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callbacks are bound method references, so the presenter calls back into this
        // fragment's onPasswordChanged and onError.
        presenter = ChangePasswordPresenter(menuController.myAccountRepository, ::onPasswordChanged, ::onError)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
        // The confirmation field is checked twice: once as a password on its own, and once against
        // newPasswordEt by ConfirmPasswordValidator.
        validator = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt, currentPasswordTi))
                .add(PasswordValidator(newPasswordEt, newPasswordTi))
                .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
                .add(ConfirmPasswordValidator(confirmNewPasswordTi, newPasswordEt, confirmNewPasswordEt))
        saveBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        saveBtn.setOnClickListener {
            if (validator.isValid()) {
                // Disabled before the request so that repeated taps cannot send a second change.
                // Only onError turns it back on, because success leaves the screen.
                saveBtn.isEnabled = false
                // The confirmation text is not sent; it is used only in validation.
                presenter.requestChangePassword(currentPasswordEt.text.toString(), newPasswordEt.text.toString())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard that the text fields opened whenever the screen pauses, including
        // when it goes back after a successful change.
        activity?.hideKeyboard()
    }

    private fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        menuController.navigationController.goBack()
    }

    private fun onError(errorId: Int?, errorMsg: String?) {
        saveBtn.isEnabled = true
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {
        val TAG: String = SubstanceChangePasswordFragment::class.java.simpleName

        fun newInstance(): SubstanceChangePasswordFragment = SubstanceChangePasswordFragment()
    }
}
