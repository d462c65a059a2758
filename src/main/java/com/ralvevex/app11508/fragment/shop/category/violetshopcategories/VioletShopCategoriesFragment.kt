/*
 * Shop categories screen in the violet style. newInstance puts an optional parent category into
 * its arguments. Once the view exists, the fragment styles the toolbar and status bar, and it
 * reapplies the toolbar title on every resume.
 */
package com.ralvevex.app11508.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import kotlinx.android.synthetic.main.fragment_shop_categories_violet.*
import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): VioletShopCategoriesFragment {
            return VioletShopCategoriesFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // Called after super so the synthetic toolbar and statusBar views are available.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")

        // Set in onResume rather than only once, so the title is restored each time the fragment
        // returns to the front.
        toolbar.title = toolbarTitle()
    }

    override fun getLayoutId() = R.layout.fragment_shop_categories_violet

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

}
