/*
 * Substance variant of the sign-up screen: it has no progress button and colors the sign-in suffix
 * with the brand color. It fills the root with the brand gradient, hides the back arrow, and
 * styles and wires its plain sign-up button itself.
 */
package com.ralvevex.app11508.fragment.account.signup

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

class SubstanceSignUpFragment : BaseSignUpFragment() {

    /**
     * There is no progress button here; the plain signUpBtn below is wired to onMainButtonClicked
     * instead.
     */
    override val signUpButton: CircularProgressButton?
        get() = null

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    override fun layoutRes(): Int = R.layout.fragment_substance_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<SubstanceGradientFrame>(R.id.signUpRootLayout)
                .setGradient(menuController.getBrandGradient())

        // INVISIBLE rather than GONE, so the arrow still takes up its layout space.
        view.findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE

        // The gradient background runs from top-left to bottom-right.
        view.findViewById<Button>(R.id.signUpBtn)
                ?.background = substanceButtonBg(
                resources,
                menuController.getBrandGradient(),
                GradientDrawable.Orientation.TL_BR
        )
        // Unlike the safe call above, this throws if the layout has no signUpBtn.
        view.findViewById<Button>(R.id.signUpBtn).setOnClickListener {
            onMainButtonClicked()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): SubstanceSignUpFragment {
            val fragment = SubstanceSignUpFragment()
            fragment.setOnLoginCompletedListener(listener)

            return fragment
        }
    }

}
