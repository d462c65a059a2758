/*
 * Sizes a feed item's media container to the full screen width. Its height follows the aspect
 * ratio of the item's first media, and it falls back to 400dp when a dimension is zero.
 */
package com.ralvevex.app11508.view.feed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.dp2px
import com.ralvevex.app11508.util.extension.model.feed.firstMediaSize

private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400

fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel)
{
    val resources = mediaContainer.resources
    val screenWidth = resources.displayMetrics.widthPixels
    var mediaHeight = resources.dp2px(DEFAULT_MEDIA_CONTAINER_HEIGHT_DP)
    // This throws if the model has no first media size, so callers must pass only items that have
    // media.
    val firstMediaSize = feedModel.firstMediaSize()!!
    val firstMediaWidth = firstMediaSize.width
    val firstMediaHeight = firstMediaSize.height
    // For example, a 1080px-wide screen and 1920x1080 media give 1080 * (1080 / 1920) = 607px.
    if (firstMediaWidth != 0 && firstMediaHeight != 0) {
        mediaHeight =
                (screenWidth * ((firstMediaHeight.toFloat() / firstMediaWidth))).toInt()
    }
    // The cast requires the container's parent to be a LinearLayout.
    val params = mediaContainer.layoutParams as LinearLayout.LayoutParams
    params.width = ViewGroup.LayoutParams.MATCH_PARENT
    params.height = mediaHeight
    mediaContainer.layoutParams = params
}
