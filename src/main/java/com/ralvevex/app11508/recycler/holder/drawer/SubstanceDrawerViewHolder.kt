/*
 * Drawer row style with a white background, brand-coloured text and an icon from the item.
 */
package com.ralvevex.app11508.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    override val textColor: Int
        get() = brandColor

    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)

        // The icon is set after the shared binding; a null iconId throws NullPointerException
        // here.
        iconView.setImageResource(drawerItem.iconId!!)
    }

    override val backgroundColor: Int
        get() = Color.WHITE
}
