/*
 * Binds one section button row: each bind styles the button through the main template, sets its
 * label to the item's name and makes a click open the item's URL, then returns the same button to
 * the caller.
 */
package com.ralvevex.app11508.recycler.holder.page

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.addon.ButtonsItem
import com.ralvevex.app11508.util.openUrl

class ItemButtonLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {
    private val button: Button = itemView.findViewById(R.id.section_link_btn)

    fun bind(buttonsItem: ButtonsItem): Button {
        return button.apply {
            menuController.mainTemplate.initButton(this, menuController)
            text = buttonsItem.name
            setOnClickListener { context.openUrl(buttonsItem.url) }
        }
    }
}
