package com.ralvevex.app11508.model.settings.menu

import android.graphics.Color
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient

/**
 * The menu from the server: drawer style, entries (the first one is the home screen) and the
 * brand colours ("#RRGGBB"). colors holds the gradient colours, the first one first.
 */
data class MenuConfig(
    val menuType: MenuType,
    val navigationItems: List<NavigationItem>,
    val color: String,
    val colors: List<String>,
    val isProfileAvailable: Boolean,
    val isShopAvailable: Boolean
) {
    fun parsedColor(): Int = Color.parseColor(color)

    fun getAppColors(): List<String> = colors

    fun gradient(): BrandGradient = BrandGradient(Color.parseColor(colors.first()), Color.parseColor(colors.last()))
}
