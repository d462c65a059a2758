/*
 * Supplies the Blueberry sign-in layout and its circular progress login button to
 * BaseSignInFragment, paints the root with the brand colour, and underlines the sign-up suffix.
 */
package com.ralvevex.app11508.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.cpb.CircularProgressButton

/*
 * Blueberry SignIn Fragment
 */
class BlueberrySignInFragment : BaseSignInFragment() {

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?) =
            BlueberrySignInFragment().apply {
                // The listener is set on the new instance before it is attached, so the base class
                // can call it once login completes.
                this.onLoginCompletedListener = onLoginCompletedListener
            }
    }

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.fragment_login_blueberry

    private val loginButton: CircularProgressButton by view(R.id.btnLogin)
    /**
     * Exposes the delegate-resolved btnLogin to the base class through a nullable return type.
     */
    override fun getLoginBtn(): CircularProgressButton? = loginButton

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        rootViewLl.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).also {
            // OR-ing adds underline while keeping the suffix TextView's existing paint flags.
            suffixPaintFlag = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
}
