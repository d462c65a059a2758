/*
 * Full-screen shop category page that shows one category's name and image in a header. newInstance
 * stores the optional category in the arguments. onCreate binds menuController to the hosting
 * MenuActivity. onViewCreated then sets up the action bar and fills the header from
 * parentCategory. onResume clears the toolbar title every time the page comes back.
 */
package com.ralvevex.app11508.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.util.initActionBar
import kotlinx.android.synthetic.main.fragment_violet_full_screen_shop_category.*
import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(shopCategoryModel: ShopCategoryModel? = null): VioletFullScreenShopCategoryFragment {
            return VioletFullScreenShopCategoryFragment().apply {
                arguments = getArgumentsBundle(shopCategoryModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by anything other than a MenuActivity.
        menuController = activity as MenuActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        initActionBar(menuController, toolbar)

        initCategories()
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")

        // Cleared on every resume; the category name appears in categoryTitle instead.
        toolbar.title = ""
    }

    private fun initCategories() {
        // With no parent category, the title and image keep whatever the layout provides.
        parentCategory?.let {
            categoryTitle.text = it.name
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(it.imageName, R.drawable.ic_violet_big_placeholder, categoryImage)
        }
    }

    override fun getLayoutId() = R.layout.fragment_violet_full_screen_shop_category

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

}
