/*
 * Connects the purchases tab to two repositories, both on the presenter's coroutine context: the
 * account repository for paging and the shop repository for deletion. The base class keeps the
 * cursor, which idOf takes from each purchase's id.
 */
package com.ralvevex.app11508.fragment.history.mypurchaselist

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import timber.log.Timber

/**
 * Pages through GET Purchase/MyPurchases (the id of the last loaded purchase is the cursor) and
 * deletes purchases (DELETE Purchase?purchaseId=).
 */
class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View,
                              private val menuController: MenuController) : MyPurchaseListContract.Presenter(view) {

    override fun requestPage(lastId: Int?, onSuccess: (PaginationResponse<PurchaseModel>) -> Unit,
                             onFailed: (Int, String) -> Unit) =
        menuController.myAccountRepository.getMyPurchaseProductsPaginationInfo(lastId, coroutineContext, onSuccess, onFailed)

    override fun idOf(item: PurchaseModel) = item.id

    override fun requestDeletePurchase(model: PurchaseModel) {
        Timber.d("requestDeletePurchase ${model.id}")
        menuController.shopRepository.deletePurchase(model.id, coroutineContext,
                { view.onPurchaseDeleted(model) }, view::showErrorToast)
    }
}
