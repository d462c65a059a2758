/*
 * Shows the ingredients list using a SubstanceToolbarLayout that wraps a Toolbar and an
 * add-to-cart button with a brand gradient background. The base class reads the product, builds
 * the list and handles the cart events. This subclass supplies its layout and menu, routes the
 * title to the substance toolbar and sets up that toolbar after the views are created.
 */
package com.ralvevex.app11508.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {

        /**
         * The product goes into the arguments so the base class can read it in onViewCreated.
         */
        @JvmStatic
        fun newInstance(product: ProductModel): SubstanceIngredientsListFragment {
            return SubstanceIngredientsListFragment().apply {
                arguments = getArgumentsBundle(product)
            }
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun getLayoutId(): Int {
        return R.layout.fragment_ingredients_list_fragment_substance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate has already enabled the options menu and assigned menuController
        // before this call.
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the SubstanceToolbarLayout, not directly to the inner Toolbar.
        substanceToolbar.setTitle(title)
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_substance_cart
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first, so the product, the list and menuController are ready before the
        // toolbar is set up.
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // The gradient background replaces the button's background even when the base class has
        // hidden the button.
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

}
