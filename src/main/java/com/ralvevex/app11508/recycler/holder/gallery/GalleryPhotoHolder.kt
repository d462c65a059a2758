/*
 * Shows one album file as a grid thumbnail with a play badge for playable types. It forwards taps
 * to the owner as adapter positions.
 */
package com.ralvevex.app11508.recycler.holder.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.component.network.ImageDownloader
import com.ralvevex.app11508.model.gallery.AlbumFileType
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.gallery.albumfile.previewImage
import com.ralvevex.app11508.util.extension.android.setVisible

class GalleryPhotoHolder(val root: View,
                         private val imageDownloader: ImageDownloader,
                         private val onItemClickListener: (position: Int) -> Unit)
    : RecyclerView.ViewHolder(root) {

    private val imageView: ImageView = root.findViewById(R.id.imageView)
    private val play: ImageView = root.findViewById(R.id.play)

    /**
     * When a size is given, the row height is fixed to it and the image is fetched resized. For
     * example, 300 by 200 sets the height to 200 and requests a 300 by 200 image. Without a size,
     * the image loads at its own size.
     */
    fun bind(album: AlbumFile, itemSize: ViewGroup.LayoutParams? = null) {
        if (itemSize != null) {
            root.layoutParams.height = itemSize.height
            imageDownloader.downloadResizedArtyGeekImage(album.previewImage(), R.drawable.image_placeholder,
                    itemSize.width, itemSize.height, imageView)
        } else {
            imageDownloader.downloadArtyGeekImage(imageView, album.previewImage(), R.drawable.image_placeholder)
        }

        // Video and URL files both get the play badge, and images do not.
        play.setVisible(album.type == AlbumFileType.VIDEO || album.type == AlbumFileType.URL)
        imageView.setOnClickListener {
            // The position is read when the tap happens, not when the holder is bound, so it
            // follows later moves in the adapter.
            onItemClickListener.invoke(adapterPosition)
        }
        // This name matches the transition name the pager page sets for the same file.
        imageView.transitionName = album.previewImage()
    }
}
