/*
 * Sends a like toggle for one feed item through the feed repository, and when the repository
 * reports an error it reverses the local like state and redraws the list. request must run first,
 * because it stores the item, adapter and error listener that onError reads later.
 */
package com.ralvevex.app11508.fragment.feed.newsfeed

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.component.network.repository.FeedRepository
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.ToggleFeedLikeModel

import kotlin.coroutines.CoroutineContext

import timber.log.Timber

class ToggleLikeSubscriber(private val feedRepository: FeedRepository) {

    private lateinit var feed: FeedModel
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var onErrorListener: (errorTitleId: Int?, errorMsg: String?) -> Unit

    fun request(coroutineContext: CoroutineContext,
                feed: FeedModel,
                adapter: RecyclerView.Adapter<*>,
                success: () -> Unit = {},
                onErrorListener: (errorTitleId: Int?, errorMsg: String?) -> Unit) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener

        val req = ToggleFeedLikeModel(feed.id)
        // Passes its own onError, not the caller's listener, so the rollback below runs right
        // after the listener is told.
        feedRepository.toggleFeedLike(req, coroutineContext, success, ::onError)
    }

    fun onError(@StringRes errorTitleId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onError")
        onErrorListener.invoke(errorTitleId, errorMsg)
        // Flip the like state back and refresh the list
        feed.isLiked = !feed.isLiked
        // The count follows the flipped flag: an item that was liked with 5 likes becomes not
        // liked with 4.
        feed.likesCount = if (feed.isLiked) (feed.likesCount + 1) else (feed.likesCount - 1)
        adapter.notifyDataSetChanged()
    }

    companion object {
        private val TAG = ToggleLikeSubscriber::class.java.simpleName
    }
}
