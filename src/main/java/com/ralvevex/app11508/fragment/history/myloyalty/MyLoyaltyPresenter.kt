/*
 * Implements the loyalty presenter over a view and MenuController. requestMyLoyaltyList writes one
 * debug log line.
 */
package com.ralvevex.app11508.fragment.history.myloyalty

import com.ralvevex.app11508.activity.menu.MenuController

import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View, private val menuController: MenuController) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }
}
