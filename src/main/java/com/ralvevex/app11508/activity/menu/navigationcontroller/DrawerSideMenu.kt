/*
 * Adapts an AnimationSpeedDrawerLayout to the SideMenu interface by reading, opening and closing
 * only the drawer attached at the layout's start edge.
 */
package com.ralvevex.app11508.activity.menu.navigationcontroller

import android.view.Gravity
import com.ralvevex.app11508.view.navigationdrawer.AnimationSpeedDrawerLayout

class DrawerSideMenu(private val drawerLayout: AnimationSpeedDrawerLayout) : SideMenu {

    override fun isMenuOpen(): Boolean {
        return drawerLayout.isDrawerOpen(Gravity.START)
    }

    override fun setMenuOpen(value: Boolean) {
        if (value) drawerLayout.openDrawer(Gravity.START)
        else drawerLayout.closeDrawer(Gravity.START)
    }
}
