/*
 * Defines the contract between the cart screen and its presenter: the view shows errors and flips
 * a product's wish button, and the presenter sends wish-list add and remove requests.
 */
package com.ralvevex.app11508.fragment.shop.mycart

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled

interface CartContract {

    /**
     * Extending OnDrawerOptionEnabled is why the fragment overrides isDrawerEnabled.
     */
    interface View : OnDrawerOptionEnabled {

        fun showErrorToast(errorId: Int?, errorMsg: String?)

        fun toggleWishListButton(productId: Int)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestAddToWishList(productId: Int)

        internal abstract fun requestRemoveFromWishList(productId: Int)
    }
}
