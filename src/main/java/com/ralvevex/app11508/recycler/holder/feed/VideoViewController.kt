/*
 * Drives the video area of one feed item by binding its thumbnail, player style and fullscreen
 * button. It then either attaches an ExoPlayer or falls back to a static thumbnail with a play
 * button. setModel must run before setExoPlayer, because setExoPlayer reads the lateinit source
 * and model that setModel assigns, and reversing the order throws
 * UninitializedPropertyAccessException. The fullscreen button and the thumbnail's play button both
 * pass the first attachment's thumbnail and file name to navigation.
 */
package com.ralvevex.app11508.recycler.holder.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.videoUrl
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.model.feed.firstAttachment
import com.ralvevex.app11508.util.extension.model.feed.firstFileName
import com.ralvevex.app11508.util.extension.model.feed.firstThumbnail
import com.ralvevex.app11508.view.feed.BaseFeedVideoView
import com.ralvevex.app11508.view.feed.adjustMediaContainerHeight
import com.ralvevex.app11508.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DataSource

class VideoViewController(private val menuController: MenuController, root: BaseFeedVideoView) {

    private val mediaContainer: View = root.findViewById(R.id.media_container)
    private val videoSpv: StyleablePlayerView = root.findViewById(R.id.exoPlayerView)
    private val thumbnailIv: ImageView = root.findViewById(R.id.thumbnailView)
    private val thumbnailPlayBtn: View = root.findViewById(R.id.thumbnailPlayButton)
    private val openFullscreenBtn: View = root.findViewById(R.id.openFullscreenButton)

    private lateinit var model: FeedModel
    private lateinit var source: Uri

    /**
     * The container height is sized from the model first. The stream Uri is built from the first
     * attachment's file name through videoUrl.
     */
    fun setModel(model: FeedModel) {
        adjustMediaContainerHeight(mediaContainer, model)
        this.model = model
        videoSpv.setStyle(menuController.feedTemplate.getVideoViewStyle(menuController, videoSpv.context))
        menuController.imageDownloader.downloadArtyGeekImage(thumbnailIv, model.firstThumbnail())
        openFullscreenBtn.setOnClickListener { openFullScreen(model) }
        source = Uri.parse(videoUrl(model.firstFileName()))
    }

    /**
     * A null player leaves nothing prepared and keeps the thumbnail and play button visible. A
     * non-null player is prepared with a new extractor source for the Uri from setModel, and the
     * thumbnail is hidden.
     */
    fun setExoPlayer(exoPlayer: SimpleExoPlayer?,
                     dataSourceFactory: DataSource.Factory,
                     playReqeustListener: (Unit) -> Unit) {
        videoSpv.player = exoPlayer
        val extractorMediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(source)
        exoPlayer?.prepare(extractorMediaSource)
        thumbnailIv.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setVisible(exoPlayer == null)
        thumbnailPlayBtn.setOnClickListener { openFullScreen(model) }
    }

    fun openFullScreen(model: FeedModel) {
        // This throws a NullPointerException when the model has no first attachment or its file
        // name is null. The thumbnail may be null and is passed on unchanged.
        menuController.navigationController.goVideoFullScreen(thumbnailIv, model.firstAttachment?.thumbnail, model.firstAttachment?.fileName!!)
    }
}
