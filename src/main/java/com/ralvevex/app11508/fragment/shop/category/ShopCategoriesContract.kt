/*
 * Splits the category screen into a presenter that loads categories for a parent id and a view
 * that gets either the list or an error. The view also handles pull-to-refresh and the drawer
 * option.
 */
package com.ralvevex.app11508.fragment.shop.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    abstract class Presenter : BasePresenter() {
        /**
         * The fragment passes null here when it shows the root listing.
         */
        internal abstract fun requestShopCategories(parentId: Int?,)
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>)
        /**
         * Either value may be null, and both are passed to showErrorToast as they are.
         */
        fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?)
    }
}
