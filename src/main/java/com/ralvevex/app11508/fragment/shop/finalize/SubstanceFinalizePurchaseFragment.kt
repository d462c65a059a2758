/*
 * Styles the shared checkout screen with the brand gradient that menuController supplies. Selected
 * buttons get a filled gradient background with white text, and unselected buttons get a gradient
 * outline with black text. Checkboxes and the terms text use brandColor instead. Purchase progress
 * moves confirmPurchaseViewFlipper forward on start and back on error or success. newInstance puts
 * the cart into the fragment's arguments through getArgumentsBundle.
 */
package com.ralvevex.app11508.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app11508.util.stylefactory.rectangleCheckbox
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app11508.view.coupon.SubstanceCouponView
import kotlinx.android.synthetic.main.fragment_finalize_purchase_substance.view.*

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_finalize_purchase_substance

    // Lazy, so menuController is asked only once, on first use. Every gradient drawable in this
    // fragment reuses that result.
    private val brandGradientColor: BrandGradient by lazy {
        menuController.getBrandGradient()
    }

    override val termsAndPrivacyTextColor: Int by lazy {
        brandColor
    }

    override fun setMandatoryFields() {
        phoneTv.showTextViewsAsMandatoryBlack(firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        button.run {
            // Filled gradient pairs with white text; unSelectButton below uses the outline version
            // with black text, so calling the pair in turn toggles one button's look.
            background = resources.substanceButtonBg(brandGradientColor)
            setTextColor(Color.WHITE)
        }
    }

    override fun unSelectButton(button: Button) {
        button.run {
            background = resources.substanceButtonStrokeBg(brandGradientColor)
            setTextColor(Color.BLACK)
        }
    }

    override fun initButtonsBackground() {
        logInBtn.background = resources.substanceButtonStrokeBg(brandGradientColor)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradientColor)
        // context!! throws if the fragment is not attached, so this must run while attached.
        agreeWithTermsCb.setButtonDrawable(context!!.rectangleCheckbox(brandColor))
        createAccountCb.setButtonDrawable(context!!.rectangleCheckbox(brandColor))
        confirmPurchaseBtn.background = resources.substanceButtonBg(brandGradientColor)
    }

    override fun setProgressStart() = with(requireView()) {
        // Moves one child forward; error and success each move one back, so each must follow a
        // start to land on the first child again.
        confirmPurchaseViewFlipper.showNext()
    }

    override fun setProgressError() = with(requireView()) {
        confirmPurchaseViewFlipper.showPrevious()
    }

    override fun setProgressSuccess() = with(requireView()) {
        confirmPurchaseViewFlipper.showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Runs after super so the view exists for requireView().
        initSubstanceToolbar(menuController, requireView().substanceToolbar, toolbar)
    }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): SubstanceFinalizePurchaseFragment {
            return SubstanceFinalizePurchaseFragment().apply {
                // Arguments are set before the fragment is attached, so Android keeps the cart
                // when it recreates the fragment.
                arguments = getArgumentsBundle(cart)
            }
        }
    }
}
