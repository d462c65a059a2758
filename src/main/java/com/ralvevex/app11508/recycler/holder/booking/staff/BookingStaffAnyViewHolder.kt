/*
 * Holder whose image background is tinted once, at construction, with the menu controller's brand
 * color.
 */
package com.ralvevex.app11508.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    init {
        // Nothing else is bound per item, so selection comes only from the inherited
        // bind(isSelected).
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }
}
