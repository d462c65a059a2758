/*
 * Binds one staff member's row: the selection tick through the base class, then the photo and the
 * name.
 */
package com.ralvevex.app11508.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.Staff
import com.ralvevex.app11508.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(
    root: View,
    private val menuController: MenuController
) : BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    fun bind(staff: Staff, isSelected: Boolean) {
        super.bind(isSelected)
        val image = staff.image
        // A non-empty image string is downloaded with image_placeholder shown meanwhile; a null or
        // empty one gets the fixed user placeholder, which also replaces any photo left from a
        // recycled row.
        if (!image.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, image, R.drawable.image_placeholder)
        } else {
            imageView.setImageResource(R.drawable.placeholder_user_image)
        }
        nameView.text = staff.name
    }
}
