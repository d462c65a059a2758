/*
 * Lays out one square gallery tile at a given size, loads its image, marks video attachments with
 * a play icon, and animates the selected tile while dimming the others. bind sizes the outer frame
 * to mediaFileDimension and the card inside it to CARD_SCALE_RATIO of that size. Tapping the image
 * opens the full-screen gallery on the whole attachment list at this tile's position.
 */
package com.ralvevex.app11508.recycler.holder.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.adapter.ToGeekFileConverter
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.model.serverattachment.isVideo
import com.ralvevex.app11508.util.extension.android.setVisible

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val CARD_SCALE_RATIO = 0.9f
    }

    private val image = itemView.findViewById<ImageView>(R.id.image)
    private val frameContainer = itemView.findViewById<FrameLayout>(R.id.frame_container)
    private val card = itemView.findViewById<CardView>(R.id.card)
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)

    fun bind(
        position: Int,
        imageName: String?,
        menuController: MenuController,
        mediaFileDimension: Int,
        attachments: List<ServerAttachment>,
        isSelected: Boolean
    ) {
        // position must be a valid index into attachments, or this throws. The same list and
        // position are later handed to the full-screen gallery.
        val attachment = attachments[position]
        playBtn.setVisible(attachment.isVideo())
        val frameContainerLayoutParams = frameContainer.layoutParams
        frameContainerLayoutParams.height = mediaFileDimension
        frameContainerLayoutParams.width = mediaFileDimension

        // For example, mediaFileDimension 200 gives cardSize 180.0, a pivot at (90, 180), and a
        // card layout size of 180 after truncation. With the pivot at the bottom centre, the card
        // grows upward and sideways when it is scaled.
        val cardSize = mediaFileDimension * CARD_SCALE_RATIO
        card.pivotX = cardSize / 2
        card.pivotY = cardSize

        val cardLayoutParams = card.layoutParams
        cardLayoutParams.height = cardSize.toInt()
        cardLayoutParams.width = cardSize.toInt()

        menuController.imageDownloader.downloadArtyGeekImage(image, imageName, R.drawable.image_placeholder)

        // A selected card is scaled back up to the full container size
        if (isSelected) {
            // The factor is the reciprocal of CARD_SCALE_RATIO, so 180 × 1.1111112 ≈ 200.
            // Unselected cards return to scale 1 at half opacity.
            card.animate().scaleX(1.1111112f).scaleY(1.1111112f).alpha(1f).start()
        } else {
            card.animate().scaleX(1f).scaleY(1f).alpha(0.5f).start()
        }

        image.setOnClickListener {
            menuController.navigationController.goFullScreenGallery(image, ToGeekFileConverter().convert(attachments), position)
        }
    }
}
