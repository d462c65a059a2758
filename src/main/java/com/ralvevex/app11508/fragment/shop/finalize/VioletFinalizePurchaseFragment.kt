/*
 * Styles the shared checkout screen with fixed resource colours instead of a menu gradient.
 * violet_green marks selected buttons, the checkboxes and the terms text, and battleship_grey_text
 * marks unselected buttons. The login and confirm buttons take brandColor as a stroke and a fill.
 * The payment type list gets a violet divider added after the base setup. Progress flips
 * confirmPurchaseViewFlipper forward on start and back on error or success, and newInstance copies
 * the cart before bundling it.
 */
package com.ralvevex.app11508.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app11508.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app11508.util.stylefactory.rectangleCheckbox
import kotlinx.android.synthetic.main.fragment_finalize_purchase_violet.view.*

class VioletFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_finalize_purchase_violet

    // Lazy so that the colour lookup waits until first use, when the fragment must be attached;
    // context!! throws otherwise.
    private val selectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }

    private val unselectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.battleship_grey_text)
    }

    // This is the same resource as selectedColor, so the terms text matches the selected buttons
    // and the checkboxes.
    override val termsAndPrivacyTextColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }

    override fun setMandatoryFields() {
        phoneTv.showTextViewsAsMandatoryBlack(firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // Passes green, green, white; unSelectButton passes white, grey, grey, so the colours
        // change places between the two states.
        colorizeButtonComponentsBg(button, selectedColor, selectedColor, Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        colorizeButtonComponentsBg(button, Color.WHITE, unselectedColor, unselectedColor)
    }

    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        confirmPurchaseBtn.colorizeBackgroundShape(brandColor)

        // The checkboxes use selectedColor, not brandColor, unlike the login and confirm buttons
        // just above.
        agreeWithTermsCb.setButtonDrawable(context!!.rectangleCheckbox(selectedColor))
        createAccountCb.setButtonDrawable(context!!.rectangleCheckbox(selectedColor))
    }

    override fun setProgressStart() = with(requireView()) {
        // Steps one child forward; the error and success handlers below each step one back.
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
        // Sets up the toolbar and status bar after super, once the view exists.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().statusBar)
    }

    override fun initPaymentProviderRecycler() {
        // Super runs first so the base setup of rvPaymentTypes is done before the divider
        // decoration is added.
        super.initPaymentProviderRecycler()
        rvPaymentTypes.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(
                context!!, R.drawable.recycler_payment_methods_divider_violet)))
    }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): VioletFinalizePurchaseFragment =
                VioletFinalizePurchaseFragment().apply {
                    // ArrayList(cart) copies the list, so later changes to the caller's list don't
                    // reach the bundled cart.
                    arguments = getArgumentsBundle(ArrayList<ProductModel>(cart))
                }
    }

}
