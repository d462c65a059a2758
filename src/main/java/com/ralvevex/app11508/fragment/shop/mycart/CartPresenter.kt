/*
 * Forwards wish-list add and remove requests for a cart product to the shop repository taken from
 * the menu controller, passing the presenter's coroutine context. Both requests share one pattern:
 * success leaves the view unchanged, while failure shows an error toast and toggles that product's
 * wish-list button.
 */
package com.ralvevex.app11508.fragment.shop.mycart

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.ShopRepository
import com.ralvevex.app11508.model.shop.ProductIdModel

class CartPresenter(private val view: CartContract.View, menuController: MenuController) : CartContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        // The add call wraps the id in a model object, whereas the remove call below passes the
        // bare id.
        val productIdModel = ProductIdModel(productId)
        shopRepository.addProductToWishlist(productIdModel, coroutineContext,
                onSuccess = {
                    // No implemented
                },
                onFailed = { errorCode, errorMsg ->
                    view.showErrorToast(errorCode, errorMsg)
                    view.toggleWishListButton(productId)
                })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        shopRepository.deleteProductFromWishlist(productId, coroutineContext,
                onSuccess = {
                    // No implemented
                },
                onFailed = { errorCode, errorMsg ->
                    view.showErrorToast(errorCode, errorMsg)
                    view.toggleWishListButton(productId)
                })
    }
}
