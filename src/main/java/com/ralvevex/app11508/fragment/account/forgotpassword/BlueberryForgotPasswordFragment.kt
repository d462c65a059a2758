/*
 * Runs the Blueberry-styled forgot-password screen: it fills the root with the brand colour,
 * styles the submit button as a white-filled circular progress button with brand-coloured text,
 * and handles the hardware back key. A tap validates the input, starts the button's progress
 * animation, then calls makeRequest. The base class later calls onForgotRequestSuccess or
 * onForgotRequestError, and each one sets the button's final state before passing control to
 * super.
 */
package com.ralvevex.app11508.fragment.account.forgotpassword

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.cpb.CircularProgressButton
import timber.log.Timber

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {
        fun newInstance(): BlueberryForgotPasswordFragment =
            BlueberryForgotPasswordFragment()
    }

    @LayoutRes
    override fun layoutRes(): Int = R.layout.fragment_blueberry_forgot_password

    override fun initBackToSignInSuffix() {
        val v = requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix)
        // OR-ing keeps the TextView's existing paint flags and adds underline on top of them.
        suffixPaintFlag = v.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.setBackgroundColor(menuController.brandColor)
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // receives no key events.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Back is consumed on both ACTION_DOWN and ACTION_UP, but navigation happens only on UP,
        // so one press goes to login once; other keys return false and pass on.
        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    loginNavigationController.goLogin()
                }
                true
            } else {
                false
            }
        }
        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            // The on-screen back arrow goes to sign-in, while the hardware back key above goes to
            // login.
            loginNavigationController.goSignIn()
        }
        with(requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)) {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setOnClickListener {
                onForgotPasswordClicked()
            }
        }
    }

    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")
        // When validation fails, the button stays idle and no request is sent.
        if (validationHelper.isValid()) {
            requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
                .setProgressStart()
            makeRequest()
        }
    }

    override fun onForgotRequestSuccess() {
        // Success state is set before super runs, so the button already shows the result when the
        // base class reacts.
        requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
            .setProgressSuccess()
        super.onForgotRequestSuccess()
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
            .setProgressError()
        super.onForgotRequestError(errorId, errorMsg)
    }
}
