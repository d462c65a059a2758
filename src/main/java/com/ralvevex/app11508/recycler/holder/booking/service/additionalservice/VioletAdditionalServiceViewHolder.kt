/*
 * Fills one additional-service row: either the downloaded image or a placeholder, the name, a
 * price line only when prices exist, the formatted duration, and a background that marks
 * selection. Price and duration text come from the base class's getFormattedPrice and
 * getFormattedDuration, and the image goes through the menu controller's imageDownloader.
 */
package com.ralvevex.app11508.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.AdditionalService
import com.ralvevex.app11508.util.extension.android.isVisible
import com.ralvevex.app11508.util.extension.android.setVisible

class VioletAdditionalServiceViewHolder(root: View, menuController: MenuController) :
        BaseAdditionalServiceViewHolder(root, menuController) {

    private val mImageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val mPlaceholderView: ImageView = root.findViewById(R.id.placeholder)
    private val mTitleView: TextView = root.findViewById(R.id.additional_service_title)
    private val mPriceView: TextView = root.findViewById(R.id.additional_service_price)
    private val mDurationView: TextView = root.findViewById(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // Null and empty image strings both count as no image, so the placeholder is shown and no
        // download starts.
        val hasImage = !additionalService.image.isNullOrEmpty()
        mPlaceholderView.setVisible(!hasImage)
        mImageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(mImageView, additionalService.image)
        }
        mTitleView.text = additionalService.name
        mPriceView.setVisible(additionalService.prices.isNotEmpty())
        // The visibility was just set from the prices list, so an empty list skips formatting and
        // leaves the hidden text as it was.
        if (mPriceView.isVisible()) mPriceView.text = getFormattedPrice(additionalService.prices)
        mDurationView.text = getFormattedDuration(additionalService.duration)
        // Unselected rows are reset to white, so a recycled holder does not keep the selected
        // color.
        val color = if (isSelected) ContextCompat.getColor(root.context, R.color.violet_additional_service_selected) else Color.WHITE
        root.setBackgroundColor(color)
    }

}
