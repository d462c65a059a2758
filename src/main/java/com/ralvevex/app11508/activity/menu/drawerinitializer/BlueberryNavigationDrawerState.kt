/*
 * Keeps the drawer adapter and logout view, and shows the logout view based on whether an account
 * exists.
 */
package com.ralvevex.app11508.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState(adapter: DrawerAdapter, logOutView: View, val menuController: MenuController)
    : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        // The logout row is shown only while an account exists.
        setLogOutVisibility(menuController.getAccountManager().isAccountExist())
    }
}
