/*
 * Blueberry-styled category screen that supplies its own layout and cart menu. After the base
 * setup it styles the toolbar and status bar, and on every resume it puts the base toolbarTitle on
 * the toolbar.
 */
package com.ralvevex.app11508.fragment.shop.category

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_blueberry

    @MenuRes
    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val statusBar = view.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Runs after onViewCreated has set title and parentCategory, so toolbarTitle sees them.
        // The view is non-null while the fragment is resumed.
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = toolbarTitle()
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null,
                        ): BlueberryShopCategoriesFragment {
            val fragment = BlueberryShopCategoriesFragment()
            fragment.arguments = fragment.getArgumentsBundle(parentCategory)
            return fragment
        }
    }
}
