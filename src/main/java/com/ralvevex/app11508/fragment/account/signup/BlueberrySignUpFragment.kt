/*
 * Blueberry variant of the sign-up screen: it inflates its own layout, supplies a progress button,
 * underlines the sign-in suffix and paints the root with the brand color, leaving the rest of the
 * flow to the base class.
 */
package com.ralvevex.app11508.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.cpb.CircularProgressButton

class BlueberrySignUpFragment : BaseSignUpFragment() {

    override val signUpButton: CircularProgressButton by view(R.id.sign_up_btn)

    override fun initSuffixStyle() {
        val suffixBtn = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix)
        // OR-ing keeps the TextView's current paint flags and adds only the underline bit.
        suffixPaintFlag = suffixBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun layoutRes(): Int = R.layout.fragment_blueberry_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after the super call, which is expected to have set rootLayout; if it is still
        // null, the !! throws.
        rootLayout!!.setBackgroundColor(menuController.getBrandColor())
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): BlueberrySignUpFragment {
            val fragment = BlueberrySignUpFragment()
            fragment.setOnLoginCompletedListener(listener)

            return fragment
        }
    }

}
