/*
 * Runs the Substance-styled forgot-password screen: the root frame and the submit button use the
 * brand gradient, and the back arrow is hidden. The hardware back key leads to login, and a button
 * tap calls makeRequest directly.
 */
package com.ralvevex.app11508.fragment.account.forgotpassword

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.graphics.drawable.GradientDrawable
import androidx.annotation.LayoutRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.substance.SubstanceGradientFrame

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {
        fun newInstance(): SubstanceForgotPasswordFragment =
            SubstanceForgotPasswordFragment()
    }

    @LayoutRes
    override fun layoutRes(): Int = R.layout.fragment_substance_forgot_password

    override fun initBackToSignInSuffix() {
        // This variant marks the back-to-sign-in suffix with the brand colour, not with paint
        // flags.
        suffixColor = this.brandColor
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Non-UP events for back are still consumed, so the DOWN half of a press never
                // reaches other handlers and navigation fires only once.
                if (event.action != KeyEvent.ACTION_UP) return@setOnKeyListener true
                loginNavigationController.goLogin()
                true
            } else {
                false
            }
        }
        requireView().findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot)
            .setGradient(menuController.brandGradient)

        // INVISIBLE hides the arrow but keeps its layout space, so the nearby views stay where
        // they are.
        requireView().findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE

        // The background is built from the brand gradient, running top-left to bottom-right, using
        // the button's own resources.
        requireView().findViewById<Button>(R.id.forgotPasswordBtn).also{btn->
            btn.background = substanceButtonBg(
                btn.resources,
                menuController.brandGradient,
                GradientDrawable.Orientation.TL_BR
            )
        }.setOnClickListener {
            // No validation check or progress state runs here; each tap goes straight to the base
            // request.
            makeRequest()
        }
    }
}
