/*
 * Presenter for the notification list. It keeps only the view it was built with, since the
 * menuController parameter is not stored, and a list request writes a debug log entry.
 */
package com.ralvevex.app11508.fragment.history.mynotification

import com.ralvevex.app11508.activity.menu.MenuController
import timber.log.Timber

class MyNotificationPresenter(
    private val mView : MyNotificationContract.View,
    menuController: MenuController
) : MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
    }
}
