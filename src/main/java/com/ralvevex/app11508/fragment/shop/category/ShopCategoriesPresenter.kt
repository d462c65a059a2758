/*
 * Asks ShopRepository for shop categories under an optional parent id and sends the result
 * straight to the view's success or error handler.
 */
package com.ralvevex.app11508.fragment.shop.category

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.ShopRepository
import timber.log.Timber

class ShopCategoriesPresenter(private val view: ShopCategoriesContract.View, menuController: MenuController) : ShopCategoriesContract.Presenter() {

    /**
     * Taken once from the menu controller at construction and reused for every request.
     */
    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")
        shopRepository.getShopCategories(
            parentId,
            coroutineContext,
            view::onShopCategoriesRequestSuccess,
            view::onShopCategoriesRequestError
        )
    }
}
