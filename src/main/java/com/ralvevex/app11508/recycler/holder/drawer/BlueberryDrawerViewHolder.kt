/*
 * Drawer row style with a brand-coloured background and white text, which also colour the badge.
 */
package com.ralvevex.app11508.recycler.holder.drawer

import android.graphics.Color
import android.view.View

class BlueberryDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    override val backgroundColor: Int
        get() = brandColor

    override val textColor: Int
        get() = Color.WHITE
}
