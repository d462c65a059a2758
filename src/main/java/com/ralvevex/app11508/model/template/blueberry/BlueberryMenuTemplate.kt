/*
 * Builds the Blueberry navigation drawer row holder by inflating its item layout under the given
 * parent and handing it the brand colour read from the menu controller.
 */
package com.ralvevex.app11508.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11508.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

internal class BlueberryMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryDrawerViewHolder {
        return BlueberryDrawerViewHolder(parent.inflate(R.layout.item_blueberry_drawer),
                menuController.getBrandColor())
    }
}
