/*
 * Variant of the shopping dialog that uses the substance layout. Both button backgrounds are built
 * from the host's brandGradient: continue shopping through substanceButtonBg, and go to cart
 * through substanceButtonStrokeBg.
 */
package com.ralvevex.app11508.fragment.shop.shoppingdialog

import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.util.stylefactory.substanceButtonStrokeBg

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): SubstanceShoppingDialogFragment {
            return SubstanceShoppingDialogFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.content_substance_shopping_dialog_fragment
    }

    override fun initButton() {
        continueShoppingBtn.background = substanceButtonBg(continueShoppingBtn.resources, menuController.brandGradient)
        goToCartBtn.background = substanceButtonStrokeBg(goToCartBtn.resources, menuController.brandGradient)
        // Only the cart button gets an explicit text color, resolved from a color resource through
        // that button's own context.
        goToCartBtn.setTextColor(ContextCompat.getColor(goToCartBtn.context, R.color.text_color_primary_substance))
    }
}
