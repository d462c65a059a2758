/*
 * A sign-in screen variant that builds on BaseSignInFragment. It supplies its own layout, uses the
 * brand color as the suffix color, and draws the menu's brand gradient behind the screen and on
 * its login button. It gives the base class no progress button and wires the plain login_btn to
 * onMainButtonClicked itself. A back icon returns to sign-in through loginNavigationController.
 */
package com.ralvevex.app11508.fragment.account.login

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.cpb.CircularProgressButton
import com.ralvevex.app11508.view.substance.SubstanceGradientFrame

import kotlin.jvm.JvmStatic

class SubstanceSignInFragment : BaseSignInFragment() {

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    override fun getLayoutRes(): Int = R.layout.fragment_login_substance

    /**
     * Returns null because this layout's login button is a plain Button, which is styled and wired
     * in onViewCreated.
     */
    override fun getLoginBtn(): CircularProgressButton? = null

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // The same brand gradient fills the root frame and, drawn top-left to bottom-right, the
        // login button background.
        view!!.findViewById<SubstanceGradientFrame>(R.id.gradientRootView).setGradient(menuController.brandGradient)
        // The login_btn lookups use a nullable cast, so a layout without that id skips styling and
        // wiring rather than crashing.
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener { loginNavigationController.goSignIn() }
        (view!!.findViewById<View>(R.id.login_btn) as Button?)?.background =
                substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)

        (view!!.findViewById<View>(R.id.login_btn) as Button?)?.setOnClickListener { onMainButtonClicked() }
    }

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?) : SubstanceSignInFragment {
            // The listener is set directly on the new instance and may be null.
            return SubstanceSignInFragment().apply {
                this.onLoginCompletedListener = onLoginCompletedListener
            }
        }
    }
}
