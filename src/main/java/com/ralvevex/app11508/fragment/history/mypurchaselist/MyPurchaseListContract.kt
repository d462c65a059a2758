/*
 * Adds purchase deletion to the history list contract: the presenter deletes one purchase, and the
 * view is told which model was removed.
 */
package com.ralvevex.app11508.fragment.history.mypurchaselist

import com.ralvevex.app11508.fragment.history.HistoryListContract
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    abstract class Presenter(view: View) : HistoryListContract.Presenter<PurchaseModel>(view) {
        abstract fun requestDeletePurchase(model: PurchaseModel)
    }

    interface View : HistoryListContract.View<PurchaseModel> {
        fun onPurchaseDeleted(model: PurchaseModel)
    }
}
