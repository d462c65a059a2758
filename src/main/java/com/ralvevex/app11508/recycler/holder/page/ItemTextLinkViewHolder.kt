/*
 * Shows one ButtonsItem as a link row: bind reads the menu config colour, tints the text and its
 * start drawable with it, and opens the item's URL when the row is tapped.
 */
package com.ralvevex.app11508.recycler.holder.page

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.addon.ButtonsItem
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.openUrl

class ItemTextLinkViewHolder(itemView: View, private val menuController: MenuController): RecyclerView.ViewHolder(itemView) {

    private val textLinkTv = itemView.findViewById(R.id.section_link_tv) as TextView

    fun bind(buttonsItem: ButtonsItem) = with(menuController.menuConfigStorage.menuConfig) {
        val colorInt = parsedColor()
        textLinkTv.apply {
            // Index 0 of the relative compound drawables is the start side, so the tint follows
            // the layout direction.
            compoundDrawablesRelative[0].colorizeDrawable(colorInt)
            setTextColor(colorInt)
            text = buttonsItem.name
            // The listener is set again on each bind, so a recycled row opens only the URL of the
            // item bound last.
            setOnClickListener {
                context.openUrl(buttonsItem.url)
            }
        }
    }

}
