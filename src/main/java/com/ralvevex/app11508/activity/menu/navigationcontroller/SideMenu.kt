package com.ralvevex.app11508.activity.menu.navigationcontroller

/**
 * Lets callers open or close the side menu without knowing which widget backs it.
 */
interface SideMenu {
    fun isMenuOpen(): Boolean
    fun setMenuOpen(value: Boolean)
}
