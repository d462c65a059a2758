/*
 * Presenter for the purchase detail screen: one repository request per purchase id, with the
 * outcome passed straight to the view.
 */
package com.ralvevex.app11508.fragment.history.mypurchaseinfo

import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseMyPurchaseInfoPresenter(
    private val view: BaseMyPurchaseInfoContract.View,
    private val myAccountRepository: MyAccountRepository
) : BaseMyPurchaseInfoContract.Presenter() {

    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")
        // Runs in the inherited coroutineContext; success goes to onPurchaseReceived and failure
        // goes to showErrorToast.
        myAccountRepository.getMyPurchaseProduct(
            purchaseId, coroutineContext, view::onPurchaseReceived, view::showErrorToast)
    }
}
