/*
 * Defines the contract for a purchase detail screen. The view receives one PurchaseModel or an
 * error, and it also decides whether the navigation drawer is enabled. The presenter is asked for
 * a purchase by its integer id.
 */
package com.ralvevex.app11508.fragment.history.mypurchaseinfo

import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {

    interface View : OnDrawerOptionEnabled {
        fun onPurchaseReceived(model : PurchaseModel)

        /**
         * Either argument may be null. The error can arrive as a string resource id, as a raw
         * message, or as both.
         */
        fun showErrorToast(@StringRes errorId : Int?, errorMsg : String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestPurchaseProduct(purchaseId : Int)
    }
}
