package com.ralvevex.app11508.model.settings

import com.google.gson.annotations.SerializedName

/**
 * One menu entry from the server: which section it opens, its title and its id (for ADDONS the id
 * of the addon page).
 */
data class NavigationItem(
    @SerializedName("type") val menuType: MenuType,
    val name: String,
    val id: Int
) {
    val type: MenuType
        get() = menuType

    val title: String
        get() = name

    val itemId: Int
        get() = id

    /**
     * The drawers index their icon arrays by ordinal, so the order matters.
     */
    enum class MenuType {
        FEED, SHOP, MY_ACCOUNT, ABOUT, GALLERY, CHAT, MY_SETTINGS, BOOKING, EVENTS, TOURS, ADDONS
    }
}
