/*
 * Forwards product-list and wishlist requests to the shop repository, runs them in the presenter's
 * coroutine context and routes each result back to the view. Wishlist changes pass an empty
 * success callback. On failure the view gets the error and is asked to toggle that product's
 * wishlist button.
 */
package com.ralvevex.app11508.fragment.shop.productlist

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.ShopRepository
import com.ralvevex.app11508.model.shop.ProductIdModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import timber.log.Timber

class ProductListPresenter(
    private val view: ProductListContract.View,
    menuController: MenuController
) : ProductListContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    /**
     * lastItemId is passed through to the repository unchanged. isPagination only picks the view
     * callback: true sends the page to onGetPaginationProducts, false sends it to
     * onProductsReceived.
     */
    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory $categoryId")
        shopRepository.getShopCategoryProducts(
            categoryId,
            lastItemId,
            coroutineContext,
            { if (isPagination) view.onGetPaginationProducts(it) else view.onProductsReceived(it) },
            { serverErrorId, serverErrorMsg -> view.onErrorReceived(serverErrorId, serverErrorMsg) }
        )
    }

    override fun requestAddToWishList(product: ProductModel) {
        // Adding wraps the id in ProductIdModel, while removing below passes the raw product id.
        val id = ProductIdModel(product.id)
        shopRepository.addProductToWishlist(id, coroutineContext,
            onSuccess = {},
            onFailed = { serverErrorId, serverErrorMsg ->
                view.onErrorReceived(serverErrorId, serverErrorMsg)
                view.toggleWishListButton(product)
            }
        )
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        shopRepository.deleteProductFromWishlist(product.id, coroutineContext,
            onSuccess = {},
            onFailed = { serverErrorId, serverErrorMsg ->
                view.onErrorReceived(serverErrorId, serverErrorMsg)
                view.toggleWishListButton(product)
            }
        )
    }
}
