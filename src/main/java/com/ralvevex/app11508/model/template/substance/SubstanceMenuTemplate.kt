/*
 * Maps each drawer entry to a fixed Substance icon resource and builds the drawer row view
 * holders. Each holder is inflated from the Substance drawer layout and receives the brand color
 * read from the MenuController when the holder is created.
 */
package com.ralvevex.app11508.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11508.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    override fun getDrawerShopIcon(): Int = R.drawable.ic_substance_drawer_shop

    override fun getDrawerFeedIcon(): Int = R.drawable.ic_substance_drawer_feed

    override fun getDrawerGalleryIcon(): Int = R.drawable.ic_substance_drawer_gallery

    override fun getDrawerChatIcon(): Int = R.drawable.ic_substance_drawer_chat

    override fun getDrawerAboutIcon(): Int = R.drawable.ic_substance_drawer_about

    override fun getDrawerBookingIcon(): Int = R.drawable.ic_substance_drawer_booking

    override fun getDrawerBackToAdminIcon(): Int = R.drawable.ic_substance_drawer_back_to_admin

    override fun getDrawerAddonIcon(): Int = R.drawable.ic_substance_drawer_addons

    override fun getDrawerEventIcon(): Int = R.drawable.ic_drawer_events_substance

    /**
     * Only the color value is passed in, not the controller; it is read again for every new
     * holder.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.getBrandColor())
}
