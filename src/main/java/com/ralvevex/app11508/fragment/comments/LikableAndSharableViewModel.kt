/*
 * Exposes one id, like flag, like count and share action for either a feed item or a gallery album
 * file, so comment screens can handle both the same way. When both are given, the feed item is
 * used for reads.
 */
package com.ralvevex.app11508.fragment.comments

import androidx.fragment.app.Fragment
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile

class LikableAndSharableViewModel(private val feedModel: FeedModel? = null, private val albumFile: AlbumFile? = null, private val presenter: CommentsContract.Presenter, private val fragment: Fragment) {

    private var likesOffset = 0
    /**
     * Throws a NullPointerException at construction if both models are null.
     */
    val id: Int = if (feedModel != null) feedModel.id else albumFile!!.id

    var liked: Boolean
        get() = if (feedModel != null) feedModel.isLiked else albumFile!!.isLiked
        set(value) {
            feedModel?.isLiked = value
            albumFile?.isLiked = value
            presenter.requestToggleLike(id)
            // likesOffset is reset to 0 right after it is applied, so each set moves the count by
            // exactly one. For example, liking at 5 gives 6 and unliking at 6 gives 5.
            likesOffset += if (value) 1 else -1
            feedModel?.let { it.likesCount = it.likesCount + likesOffset }
            albumFile?.let { it.amountOfLikes = it.amountOfLikes + likesOffset }
            likesOffset = 0
        }

    val likesCount: Int
        get() = feedModel?.likesCount ?: albumFile!!.amountOfLikes

    fun share() {
        if (feedModel != null) {
            presenter.shareFeedItem(fragment, feedModel)
        } else if (albumFile != null) {
            presenter.shareGalleryItem(fragment, albumFile)
        } else {
            throw IllegalStateException("One of those options should be non null")
        }
    }
}
