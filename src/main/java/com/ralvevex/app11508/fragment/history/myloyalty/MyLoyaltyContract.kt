/*
 * Pairs the loyalty screen's view, which receives MyLoyaltyModel lists, with an abstract
 * BasePresenter that starts the request.
 */
package com.ralvevex.app11508.fragment.history.myloyalty

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.account.MyLoyaltyModel

interface MyLoyaltyContract {

    interface View {

        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyLoyaltyList()
    }
}
