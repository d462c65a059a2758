/*
 * Declares the contract between the notification list screen and its presenter: the presenter is
 * asked for the list, and the view receives it.
 */
package com.ralvevex.app11508.fragment.history.mynotification

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {

    interface View {
        fun onNotificationReceived(notifications : List<MyNotificationModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyNotificationList()
    }
}
