/*
 * Binds one booking category row: it sets the title and shows either the category image or a
 * placeholder, never both. A present image is loaded through the image downloader held by the
 * shared MenuController.
 */
package com.ralvevex.app11508.recycler.holder.booking.category

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.BookingCategory
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import android.view.View

class BookingCategoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    private val titleView by view<TextView>(R.id.booking_category_title)
    private val imageView by view<ImageView>(R.id.booking_category_image)
    private val placeholderView by view<ImageView>(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.text = bookingCategory.title
        // A null image string and an empty one both count as missing, so either case shows the
        // placeholder.
        val hasImage = !bookingCategory.image.isNullOrEmpty()
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        // The download starts only for a real image, so no request is made for the placeholder
        // case.
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingCategory.image)
        }
    }
}
