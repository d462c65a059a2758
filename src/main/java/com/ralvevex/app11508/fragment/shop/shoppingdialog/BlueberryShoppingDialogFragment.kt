/*
 * Variant of the shopping dialog that uses the blueberry layout and tints both buttons with the
 * host's brandColor through colorizeButtons. newInstance only calls the no-argument constructor.
 */
package com.ralvevex.app11508.fragment.shop.shoppingdialog

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.colorizeButtons

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): BlueberryShoppingDialogFragment {
            return BlueberryShoppingDialogFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.content_blueberry_shopping_dialog_fragment
    }

    override fun initButton() {
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }
}
