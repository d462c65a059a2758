/*
 * Styles the ingredients list with a Toolbar, a status bar offset view and a button tinted with
 * the brand color. The base class reads the product and handles the list. This subclass only
 * supplies its layout and menu, sets the title on the Toolbar and applies the styling once the
 * views exist.
 */
package com.ralvevex.app11508.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.colorizeButtons
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

class BlueberryIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {

        val TAG: String = BlueberryIngredientsListFragment::class.java.simpleName

        /**
         * Builds the fragment with the product bundled in its arguments, which the base class
         * reads in onViewCreated.
         */
        @JvmStatic
        fun newInstance(product: ProductModel): BlueberryIngredientsListFragment =
                BlueberryIngredientsListFragment().apply {
                    arguments = getArgumentsBundle(product)
                }
    }

    private val statusBar: View by view(R.id.status_bar_offset)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ingredients_list_fragment_blueberry
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first, so menuController and the bound views exist before the styling calls
        // below.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The add-to-cart button is tinted even when the base class has hidden it.
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

}
