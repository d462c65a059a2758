package com.ralvevex.app11508.component

import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.settings.menu.MenuConfig

interface MenuConfigStorage {

    val navigationItems: List<NavigationItem>

    val menuConfig: MenuConfig

    val isValid: Boolean

    fun store(menuConfig: MenuConfig)

    fun findNavigationItemTitleById(itemId: Int): String

    /**
     * Returns null when no navigation item has the given type, while both title lookups return a
     * String.
     */
    fun findNavigationItemId(type: NavigationItem.MenuType): Int?

    fun findNavigationItemTitleByType(type: NavigationItem.MenuType): String

    fun disposeCache()
}
