package com.ralvevex.app11508.fragment.history.mypurchaselist

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import timber.log.Timber

/**
 * Pages through GET Purchase/MyPurchases (the id of the last loaded purchase is the cursor) and
 * deletes purchases (DELETE Purchase?purchaseId=).
 */
class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View,
                              private val menuController: MenuController) : MyPurchaseListContract.Presenter() {

    private var lastId: Int? = null

    override fun requestPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestPurchasesPaginationInfo")
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyPurchaseProductsPaginationInfo(lastId, coroutineContext, { response ->
            response.data.takeIf { it.isNotEmpty() }?.let { lastId = it.last().id }
            view.onPurchasesPaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, { errorId, errorMessage ->
            view.showErrorToast(errorId, errorMessage)
            view.hideLoading()
        })
    }

    override fun requestDeletePurchase(model: PurchaseModel) {
        Timber.d("requestDeletePurchase ${model.id}")
        menuController.shopRepository.deletePurchase(model.id, coroutineContext,
                { view.onPurchaseDeleted(model) }, view::showErrorToast)
    }
}
