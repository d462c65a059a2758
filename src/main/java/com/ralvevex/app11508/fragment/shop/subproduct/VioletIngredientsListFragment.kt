/*
 * Supplies its layout id, menu id and a toolbar title setter to BaseIngredientsListFragment, which
 * builds the screen. Once the base has set up the view, onViewCreated styles the toolbar and
 * status bar offset and tints the add-to-cart button. Instances are made through newInstance,
 * which hands the product to the base as fragment arguments.
 */
package com.ralvevex.app11508.fragment.shop.subproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

/**
 * Violet ingredients screen: the Blueberry toolbar and cart menu, with the add-to-cart button
 * shape tinted with the brand colour as on the Violet product details screen.
 */
class VioletIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {

        val TAG: String = VioletIngredientsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(product: ProductModel): VioletIngredientsListFragment =
                VioletIngredientsListFragment().apply {
                    // The product goes into the arguments bundle built by the base class, so
                    // Android keeps it when it recreates the fragment.
                    arguments = getArgumentsBundle(product)
                }
    }

    private val statusBar: View by view(R.id.status_bar_offset)
    private val toolbar: Toolbar by view(R.id.toolbar)

    /**
     * The base class decides when this is called and with what title; this class only puts the
     * text on its own toolbar.
     */
    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ingredients_list_fragment_violet
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, so the base's view setup, including addToCartBtn, is done before this
        // method styles anything.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The tint uses the same menuController brand colour that styles the toolbar on the line
        // above.
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
    }
}
