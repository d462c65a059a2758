/*
 * Splits the product list screen into a presenter, which takes category-page and wishlist
 * requests, and a view, which gets the answers through callbacks. The view is also a swipe-refresh
 * listener and a drawer-option target.
 */
package com.ralvevex.app11508.fragment.shop.productlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel

interface ProductListContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onProductsReceived(products: PaginationResponse<ProductModel>)
        fun onGetPaginationProducts(products: PaginationResponse<ProductModel>)
        /**
         * Both error fields are nullable, so the view must handle either one missing.
         */
        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)
        fun toggleWishListButton(product: ProductModel)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean)
        internal abstract fun requestAddToWishList(product: ProductModel)
        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }
}
