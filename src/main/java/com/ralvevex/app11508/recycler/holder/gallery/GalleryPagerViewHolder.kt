/*
 * Shows one album file as a full-screen pager page, as a zoomable image, an inline video player or
 * an embedded hosted-video web view, chosen by the file type. Construction wires zoom reporting
 * and the video style from the gallery template. Each bind then shows the matching view and starts
 * its load. The owner hears about zoom changes through one callback and about loading through
 * another, which may be invoked several times per bind.
 */
package com.ralvevex.app11508.recycler.holder.gallery

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.gallery.AlbumFileType
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.gallery.albumfile.previewImage
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.TouchImageView
import com.ralvevex.app11508.view.VideoHostingView
import com.ralvevex.app11508.view.videoplayer.PlayerOwnerPlayerView
import com.google.android.exoplayer2.Player

import timber.log.Timber

class GalleryPagerViewHolder(root: View, private val menuController: MenuController,
                             private val onImageZoomListener: (isZoomed: Boolean) -> Unit,
                             private val onImageLoadedListener: (isLoaded: Boolean) -> Unit) : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * Delay in milliseconds after which a bound page is reported as loaded even if its content
         * has not signalled it yet.
         */
        const val SHOW_FRAGMENT_TIMEOUT = 5000L
    }

    private val image: TouchImageView = root.findViewById(R.id.touchImage)
    private val videoView: PlayerOwnerPlayerView = root.findViewById(R.id.video_view)
    private val videoHostingView: VideoHostingView = root.findViewById(R.id.videoHostingView)

    init {
        // Every move of the touch image reports whether it is currently zoomed, so the owner can
        // react to zooming.
        image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
            override fun onMove() {
                onImageZoomListener.invoke(image.isZoomed)
            }
        })
        val galleryTemplate = menuController.galleryTemplate
        videoView.style = galleryTemplate.createVideoViewStyle(menuController, menuController.activity)
    }

    fun bind(item: AlbumFile) {
        // Uses the preview image name as the transition name, the same value the grid holder sets
        // on its thumbnail.
        image.transitionName = item.previewImage()
        // Exactly one of the three views is visible for a known type; for any other type all three
        // stay hidden.
        image.setVisible(item.type == AlbumFileType.IMAGE)
        videoView.setVisible(item.type == AlbumFileType.VIDEO)
        videoHostingView.setVisible(item.type == AlbumFileType.URL)
        when (item.type) {
            AlbumFileType.IMAGE -> {
                // A recycled holder may still carry the zoom of an earlier image, so zoom is reset
                // before the new image loads.
                image.resetZoom()
                menuController.imageDownloader.downloadArtyGeekImage(image, item.previewImage(), R.drawable.image_placeholder) {
                    onImageLoadedListener.invoke(true)
                }
            }
            AlbumFileType.VIDEO -> {
                videoView.play(item.fileName)
                // Any player state change, not only the ready state, counts as loaded.
                videoView.player.addListener(object : Player.DefaultEventListener() {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        onImageLoadedListener.invoke(true)
                    }
                })
            }
            AlbumFileType.URL -> {
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
                // Loading is reported at once, without waiting for the web view to finish.
                onImageLoadedListener.invoke(true)
            }
            else -> {
                Timber.e("Unexpected item.type=${item.type}")
            }
        }
        // This fires after 5000 ms for every type, including the unexpected one, so the owner
        // always receives a loaded signal.
        image.postDelayed({ onImageLoadedListener.invoke(true) }, SHOW_FRAGMENT_TIMEOUT)
    }
}
