/*
 * Supplies the violet drawer for AbstractMenuTemplate: one drawable id for each menu entry and the
 * view holder for a drawer row. The icon getters return fixed resource ids and need no state or
 * call order.
 */
package com.ralvevex.app11508.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11508.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    override fun getDrawerMyProfileIcon(): Int =
        R.drawable.ic_drawer_profile_violet

    override fun getDrawerFeedIcon(): Int =
        R.drawable.ic_drawer_feed_violet

    override fun getDrawerShopIcon(): Int =
        R.drawable.ic_drawer_shop_violet

    override fun getDrawerBookingIcon(): Int =
        R.drawable.ic_drawer_booking_violet

    override fun getDrawerGalleryIcon(): Int =
        R.drawable.ic_drawer_gallery_violet

    override fun getDrawerAddonIcon(): Int =
        R.drawable.ic_drawer_pages_violet

    override fun getDrawerEventIcon(): Int =
        R.drawable.ic_drawer_event_violet

    override fun getDrawerChatIcon(): Int =
        R.drawable.ic_drawer_chat_violet

    override fun getDrawerBackToAdminIcon(): Int =
        R.drawable.ic_drawer_back_to_admin_violet

    override fun getDrawerAboutIcon(): Int =
        R.drawable.ic_drawer_about_violet

    override fun getDrawerMySettingsIcon(): Int =
        R.drawable.ic_drawer_settings_violet

    /**
     * Uses the shared SubstanceDrawerViewHolder class with the violet row layout. The brand color
     * is fetched from the MenuController each time a holder is created and is passed into its
     * constructor.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder =
        SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer), menuController.getBrandColor())

}
