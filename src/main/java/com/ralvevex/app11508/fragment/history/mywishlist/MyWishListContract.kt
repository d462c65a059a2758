/*
 * Describes both sides of the wish-list screen: the presenter takes requests for a page of wishes
 * or a deletion, and the view gets the page, the removed item, or an error.
 */
package com.ralvevex.app11508.fragment.history.mywishlist

import androidx.annotation.StringRes

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListView
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.history.WishModel

interface MyWishListContract {

    abstract class Presenter : BasePresenter() {
        /**
         * With isPagination false the first page is requested; with true, the page after the last
         * one loaded. The flag is echoed back to the view with the result.
         */
        abstract fun requestWishesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeleteFromWishList(model: WishModel)
    }

    interface View: BasePaginationListView {
        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)
        fun onProductRemovedFromWishList(model: WishModel)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }
}
