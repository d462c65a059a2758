/*
 * Owns the drawer's profile header and keeps it and the log-out control in step with the account
 * that the account manager restores.
 */
package com.ralvevex.app11508.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11508.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(adapter: DrawerAdapter,
                                     private val userProfileView: SubstanceDrawerUserProfileView?,
                                     logOutView: View,
                                     val menuController: MenuController) : BaseNavigationDrawerState(adapter, logOutView) {

    /**
     * A null account hides log-out and shows the no-account header; any account does the reverse.
     */
    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
        setUserProfile(account)
    }

    private fun setUserProfile(account: Account?) {
        // The profile view is optional; when it is null, only log-out visibility changes.
        userProfileView?.let {
            if (account != null) {
                it.setUserAccount(account)
            } else {
                it.setNoUserAccount()
            }
        }
    }
}
