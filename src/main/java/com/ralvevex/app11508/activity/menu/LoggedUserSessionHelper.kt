/*
 * Keeps stored login state and event subscribers in step by changing the account through
 * AccountManager first and only then posting a login or logout event on the default EventBus.
 */
package com.ralvevex.app11508.activity.menu

import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app11508.model.eventbus.profile.UserLoggedOutEvent

import org.greenrobot.eventbus.EventBus

object LoggedUserSessionHelper {
    fun logInUser(accountManager: AccountManager, account: Account) {
        // The account is stored before the event is posted, so subscribers that query
        // AccountManager while handling UserLoggedInEvent already see it.
        accountManager.storeAccount(account)
        EventBus.getDefault().post(UserLoggedInEvent())
    }

    fun logOutUser(accountManager: AccountManager) {
        // The account is removed before UserLoggedOutEvent goes out, so subscribers reacting to
        // logout already find no account.
        accountManager.removeAccount()
        EventBus.getDefault().post(UserLoggedOutEvent())
    }
}
