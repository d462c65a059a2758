/*
 * Blueberry-styled version of the checkout screen, built on BaseFinalizePurchaseFragment. It
 * supplies the layout, the colors, how option buttons look when selected or unselected, and the
 * confirm button's progress states. Colors come from brandColor and menuController.brandColor, and
 * the two color fields resolve lazily from the attached context. onViewCreated runs the base setup
 * first and only then styles the toolbar and status bar.
 */
package com.ralvevex.app11508.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.colorizeButtons
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11508.util.showTextViewsAsMandatoryRed
import com.ralvevex.app11508.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app11508.util.stylefactory.roundCheckbox
import com.ralvevex.app11508.view.coupon.BlueberryCouponView
import com.ralvevex.app11508.view.cpb.CircularProgressButton

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>): BlueberryFinalizePurchaseFragment {
            // The cart goes into the arguments rather than a constructor because Android rebuilds
            // fragments with the empty constructor and restores only their arguments.
            val fragment = BlueberryFinalizePurchaseFragment()
            fragment.arguments = fragment.getArgumentsBundle(cart)
            return fragment
        }
    }

    /**
     * Resolved on first read; context!! throws if that read happens while the fragment is
     * detached.
     */
    private val unselectedColor: Int by lazy { ContextCompat.getColor(context!!, R.color.blueberry_black) }

    override val termsAndPrivacyTextColor: Int by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    override fun getLayoutId() = R.layout.fragment_finalize_purchase_blueberry

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryRed(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        colorizeButtons(brandColor, button)
        button.setTextColor(Color.WHITE)
    }

    /**
     * Reverses selectButton: the filled brand background becomes a brand-colored border, and the
     * white text turns unselectedColor.
     */
    override fun unSelectButton(button: Button) {
        button.background = blueberryBorderedButtonBg(button.resources, brandColor)
        button.setTextColor(unselectedColor)
    }

    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
        agreeWithTermsCb.setButtonDrawable(roundCheckbox(context!!, menuController.brandColor))
        createAccountCb.setButtonDrawable(roundCheckbox(context!!, menuController.brandColor))
        // requireView throws before the view exists or after it is destroyed, so this method and
        // the setProgress methods below need a live view.
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(menuController.brandColor)
        }
    }

    override fun setProgressStart() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressStart()
    }

    override fun setProgressError() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressError()
    }

    override fun setProgressSuccess() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressSuccess()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
    }
}
