package com.ralvevex.app11508.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.drawer.BaseDrawerViewHolder

/**
 * Base for per-theme drawer menus. Every icon getter returns null unless a subclass overrides it.
 */
abstract class AbstractMenuTemplate {
    
    @DrawableRes
    open fun getDrawerFeedIcon() : Int? = null
    @DrawableRes
    open fun getDrawerShopIcon(): Int? = null
    @DrawableRes
    open fun getDrawerGalleryIcon(): Int? = null
    @DrawableRes
    open fun getDrawerChatIcon(): Int? = null
    @DrawableRes
    open fun getDrawerMyProfileIcon(): Int? = null
    @DrawableRes
    open fun getDrawerAboutIcon(): Int? = null
    @DrawableRes
    open fun getDrawerMySettingsIcon(): Int? = null
    @DrawableRes
    open fun getDrawerBookingIcon(): Int? = null
    @DrawableRes
    open fun getDrawerAddonIcon(): Int? = null
    @DrawableRes
    open fun getDrawerEventIcon(): Int? = null
    @DrawableRes
    open fun getDrawerBackToAdminIcon(): Int? = null
    @DrawableRes
    val drawerTourIcon: Int? = null

    /**
     * Each template supplies its own drawer row holder, created for the given parent.
     */
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder

    /**
     * Not open, so every template gets an empty decoration list.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
        return emptyList()
    }

    fun drawerIconId(): Int {
        return 0
    }
}
