/*
 * Declares the two sides of a product-details screen: the presenter asks for product info,
 * dimensions and wish-list changes, and the view receives product data, dimension lists and error
 * messages through these callbacks.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.base

import com.ralvevex.app11508.adapter.PhotosAdapter
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.shop.DimensionsModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.view.ItemPickerView

interface BaseProductDetailsContract {

    interface View : PhotosAdapter.OnPhotoClickedListener, OnDrawerOptionEnabled, ItemPickerView.OnDimensionItemSelected {

        /**
         * The presenter calls this only after a wish-list add or remove request fails.
         */
        fun toggleWishListButton()

        fun onProductInfoReceived(product: ProductModel)

        /**
         * Either value may be null, as passed on from the repository's error callback.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)

        fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestProductInfo(productId: Int)

        abstract fun getDimensions(productModel: ProductModel)

        abstract fun requestAddToWishList(productId: Int)

        abstract fun requestRemoveFromWishList(productId: Int)
    }
}
