/*
 * Forwards product-detail requests to the shop repository taken from the menu controller, passing
 * its own coroutineContext and routing each success or error back to the view. Dimensions are
 * built synchronously from the product model, with no repository call.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.base

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.ShopRepository
import com.ralvevex.app11508.model.shop.ProductIdModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.optionpicker.getDimensionsModels

import timber.log.Timber

class BaseProductDetailsPresenter(
    private val view: BaseProductDetailsContract.View,
    menuController: MenuController
) : BaseProductDetailsContract.Presenter() {

    /**
     * Read once at construction; the presenter keeps this reference for its lifetime.
     */
    private val requestManager: ShopRepository = menuController.shopRepository

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        requestManager.getProductInfo(productId, coroutineContext,
            { product ->
                view.onProductInfoReceived(product)
            },
            { errorId: Int?, errorMsg: String? ->
                view.showErrorToast(errorId, errorMsg)
            })
    }

    override fun getDimensions(productModel: ProductModel) {
        // Builds the picker models from the product with an empty list as argument, then hands
        // them straight to the view.
        val pickerModels = productModel.getDimensionsModels(emptyList())
        view.onGetDimensionsSuccess(pickerModels)
    }

    override fun requestAddToWishList(productId: Int) {
        // Success is ignored; a failure shows the error and then toggles the wish-list button, so
        // the button is flipped again whenever the add did not go through.
        requestManager.addProductToWishlist(ProductIdModel(productId), coroutineContext,
            { },
            { errorId, errorMsg ->
                view.showErrorToast(errorId, errorMsg)
                view.toggleWishListButton()
            })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        // Failure is handled the same way as a failed add.
        requestManager.deleteProductFromWishlist(productId, coroutineContext,
            { },
            { errorId, errorMsg ->
                view.showErrorToast(errorId, errorMsg)
                view.toggleWishListButton()
            })
    }
}
