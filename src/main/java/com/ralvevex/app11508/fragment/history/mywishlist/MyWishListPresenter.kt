/*
 * Turns the view's requests into repository calls through the host's MenuController and reports
 * results back to the view. Paging uses lastId as a cursor: a fresh request clears it, and each
 * non-empty page sets it to that page's last wishId. Both outcomes of a page request end with
 * hideLoading on the view.
 */
package com.ralvevex.app11508.fragment.history.mywishlist

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.WishModel

import timber.log.Timber

class MyWishListPresenter(private val view: MyWishListContract.View, private val menuController: MenuController) : MyWishListContract.Presenter() {

    // Wish id of the last loaded item, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")
        // The deletion is keyed by productId, and on success the same model is passed back so the
        // view can remove that row.
        menuController.shopRepository.deleteProductFromWishlist(model.productId, coroutineContext,
                onSuccess = {
                    view.onProductRemovedFromWishList(model)
                },
                onFailed = { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                }
        )
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        // For example, after a page ending in wishId 42, a paging request sends 42, while a
        // refresh sends null.
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyWishListPaginationInfo(lastId, coroutineContext,
                onSuccess = { response ->
                    response.data?.takeIf { it.isNotEmpty() }?.let { lastId = it.last().wishId }
                    view.onWishListPaginationInfoRequestSuccess(response, isPagination)
                    view.hideLoading()
                },
                onFailed = { errorId, errorMessage ->
                    view.showErrorToast(errorId, errorMessage)
                    view.hideLoading()
                }
        )
    }
}
