/*
 * Grid product list that inherits grid, toolbar and menu behaviour from its parent and only
 * supplies its own layout resource.
 */
package com.ralvevex.app11508.fragment.shop.productlist

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.ShopCategoryModel

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {

    companion object {

        @JvmStatic
        fun newInstance(category: ShopCategoryModel): BlueberryProductListFragment {
            return BlueberryProductListFragment().apply {
                arguments = getCategoryArgumentsBundle(category)
            }
        }
    }

    override fun getLayoutResId(): Int =
        R.layout.fragment_product_list_blueberry
}
