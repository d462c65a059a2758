package com.ralvevex.app11508.fragment.history.mypurchaselist

import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListView
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestPurchasesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeletePurchase(model: PurchaseModel)
    }

    interface View : BasePaginationListView {
        fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean)
        fun onPurchaseDeleted(model: PurchaseModel)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }
}
