/*
 * Adapts a SlidingRootNav to the SideMenu interface by passing open-state queries and open or
 * close requests straight to it.
 */
package com.ralvevex.app11508.activity.menu.navigationcontroller

import com.yarolegovich.slidingrootnav.SlidingRootNav

class SlidingSideMenu(private val slidingRootNav: SlidingRootNav) : SideMenu {

    override fun isMenuOpen(): Boolean {
        return slidingRootNav.isMenuOpened
    }

    override fun setMenuOpen(value: Boolean) {
        if (value) slidingRootNav.openMenu()
        else slidingRootNav.closeMenu()
    }
}
