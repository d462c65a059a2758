/*
 * Holds drawer state for the violet drawer: refreshUserProfile shows the logout view only when
 * accountManager restores a non-null account.
 */
package com.ralvevex.app11508.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.adapter.drawer.DrawerAdapter

class VioletNavigationDrawerState(adapter: DrawerAdapter?, logOutView: View,
                                  val menuController: MenuController): BaseNavigationDrawerState(adapter, logOutView) {
    override fun refreshUserProfile() {
        val isLoggedIn = menuController.accountManager.restoreAccount() != null
        setLogOutVisibility(isLoggedIn)
    }
}
