/*
 * Shop categories screen with a substance-style toolbar. newInstance puts the optional parent
 * category into the fragment's arguments. After the view is created, the fragment turns on its
 * options menu and sets the toolbar title.
 */
package com.ralvevex.app11508.fragment.shop.category

import android.os.Bundle
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.util.initSubstanceToolbar
import kotlinx.android.synthetic.main.fragment_shop_categories_substance.*

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): SubstanceShopCategoriesFragment {
            return SubstanceShopCategoriesFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, Android does not invoke the fragment's options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so that the synthetic substanceToolbar reference resolves against the
        // view that now exists.
        setToolbarTitle(toolbarTitle())

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    internal fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart
}
