/*
 * Pairs the menu screen's View, which is itself a MenuController, with an abstract Presenter for
 * locale, device-token unregistration and cart persistence.
 */
package com.ralvevex.app11508.activity.menu

import android.content.Context

import com.ralvevex.app11508.base.fragment.BasePresenter

interface MenuContract {
    interface View : MenuController

    abstract class Presenter : BasePresenter() {
        abstract val canChangeAppLocale: Boolean

        abstract fun setAppLocale(baseContext: Context)
        abstract fun requestUnregisterDeviceToken(context: Context)
        abstract fun storeCart()
        abstract fun restoreCart()
    }
}
