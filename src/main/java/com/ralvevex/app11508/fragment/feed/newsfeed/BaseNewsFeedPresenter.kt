/*
 * Connects the news feed view to the app's repositories. Loading with cursor pagination, deletion,
 * like toggling and sharing go through the menu controller's feed repository, and results come
 * back through view callbacks. Four side repositories (incoming posts, edited owner data, comment
 * counters, edited feeds) are each created on their first poll and registered with addCloseable.
 * Each poll hands one item to the view and then removes it from its repository. The share helper
 * is kept from shareFeed until the permission result is forwarded, and onPause cancels its pending
 * task.
 */
package com.ralvevex.app11508.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.module.LikesConterSharePrefStorage
import com.ralvevex.app11508.db.repository.feed.CommentCounterRepository
import com.ralvevex.app11508.db.repository.feed.EditFeedRepository
import com.ralvevex.app11508.db.repository.feed.EditOwnerRepository
import com.ralvevex.app11508.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.FeedModelMock
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.util.ShareHelper
import com.ralvevex.app11508.util.extension.model.feed.descriptionByType
import com.ralvevex.app11508.util.extension.model.feed.firstAttachment

import timber.log.Timber

class BaseNewsFeedPresenter(private val view: BaseNewsFeedContract.View,
                            private val menuController: MenuController) : BaseNewsFeedContract.Presenter() {

    companion object {
        private val TAG = BaseNewsFeedPresenter::class.java.simpleName
    }

    private val feedRepository = menuController.feedRepository
    private val appBrand = menuController.appConfigStorage.appBrand
    private val appSettings = menuController.appConfigStorage.appSettings
    private val serverScreenTitle = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.FEED)
    /**
     * Set by shareFeed and cleared once a permission result has been forwarded to it; null when no
     * share has started or after that result.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * Looked up from menuController only when first used.
     */
    private val likesStorage: LikesConterSharePrefStorage by lazy { menuController.likeStorage }
    private var incomingFeedRepository: IncomingFeedRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    private var commentCounterRepository: CommentCounterRepository? = null
    private var editFeedRepository: EditFeedRepository? = null
    /**
     * Pagination cursor holding the id of the last post in the most recent non-empty page; null
     * asks for the first page.
     */
    private var lastId: Int? = null

    override fun onPause() {
        Timber.tag(TAG).v("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.tag(TAG).v("shareFeed")
        // Each share builds a new helper that replaces any earlier one, and it is kept in the
        // field so a later permission result can reach it.
        shareHelper = ShareHelper(fragment, getSharedText(model), model.firstAttachment, menuController.fileRepository, appBrand)
        shareHelper!!.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.tag(TAG).v("requestFeedDelete")
        this.feedRepository.deleteFeed(feed.id, coroutineContext, { view.onFeedDeleted(feed) }, view::showErrorMessage)
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.tag(TAG).v("requestToggleLike")
        // A new subscriber is created per request, and on success the view is told about the same
        // feed object that was toggled.
        ToggleLikeSubscriber(feedRepository).request(coroutineContext, feed, adapter, { view.likeRequestSuccess(feed) }, view::showErrorMessage)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.tag(TAG).v("onRequestPermissionsResult")
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Cleared after forwarding, so a later permission result is not routed to a share that
            // has already been handled.
            this.shareHelper = null
        }
    }

    override fun getStoredFeedModel() {
        // When storage holds no count, a FeedModelMock built with -1 values is sent, so the view
        // always receives a model.
        view.updateLikeCounter(likesStorage.getCount() ?: FeedModelMock(-1, -1))
    }

    override fun clearLikeStorage() {
        likesStorage.clearStorage()
    }

    override fun tryGetIncomingPost() {
        // Created on the first poll and registered through addCloseable, then reused by later
        // calls.
        if (this.incomingFeedRepository == null) {
            this.incomingFeedRepository = IncomingFeedRepository()
            addCloseable(this.incomingFeedRepository as IncomingFeedRepository)
        }
        val feedRepo = this.incomingFeedRepository
        feedRepo?.let {
            // Only the first pending post is taken per call; any others wait for later calls.
            val feedModel = feedRepo.first()
            feedModel?.let {
                view.addNewFeed(feedModel)
                // Removed after the view has it, so the next call gets the next pending post.
                feedRepo.remove(feedModel)
            }
        }
    }

    /**
     * Same poll-then-remove pattern as tryGetIncomingPost, applied to edited owner data.
     */
    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository!!)
        }
        val newOwnerModel = editOwnerRepository!!.first()
        newOwnerModel?.let {
            view.updateOwnerData(newOwnerModel)
            editOwnerRepository!!.remove(newOwnerModel)
        }
    }

    /**
     * Same poll-then-remove pattern, delivering one pending comment counter per call.
     */
    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository!!)
        }
        val commentsCounter = commentCounterRepository!!.first()
        commentsCounter?.let {
            view.updateCommentCounter(commentsCounter)
            commentCounterRepository!!.remove(commentsCounter)
        }
    }

    /**
     * Same poll-then-remove pattern, delivering one pending edited feed per call.
     */
    override fun tryGetEditFeed() {
        if (editFeedRepository == null) {
            editFeedRepository = EditFeedRepository()
            addCloseable(editFeedRepository!!)
        }
        val editedFeedModel = editFeedRepository!!.first()
        editedFeedModel?.let {
            view.editFeed(editedFeedModel)
            editFeedRepository!!.remove(editedFeedModel)
        }
    }

    override fun canUserPostFeed(): Boolean {
        return appSettings.canUserPostFeed
    }

    override fun serverScreenTitle(): String {
        return serverScreenTitle
    }

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A fresh load (isPagination false) resets the cursor to null, and a pagination load
        // reuses it; if the last page ended with post id 57, the next page is requested with 57.
        lastId = if (isPagination) lastId else null
        feedRepository.requestFeedPaginationInfo(lastId, coroutineContext,
                {
                    // The id of the last loaded post is the cursor for the next page
                    val data = it.data
                    // A null or empty page leaves the cursor unchanged, so the next pagination
                    // call repeats the same request.
                    if (data != null && data.isNotEmpty()) {
                        lastId = data.last().id
                    }
                    view.hideLoading()
                    view.onFeedPaginationInfoResponseSuccess(it, isPagination)
                },
                { statusCode, description ->
                    view.hideLoading()
                    // A null or empty description is replaced with the fixed
                    // "ERROR_APPLICATION_IS_STOPPED" text before the view gets it.
                    view.onFeedListRequestError(statusCode, if (description.isNullOrEmpty()) "ERROR_APPLICATION_IS_STOPPED" else description)
                })
    }

    private fun getSharedText(model: FeedModel): String {
        val postText = appSettings.shareConfig.replaceableKey
        val resText: String
        // replaceableKey is only checked for null; when set, the text is the post description, a
        // newline and a link built from the share config and the post id, otherwise it is the
        // config's app text alone.
        if (postText != null) {
            resText = model.descriptionByType() + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
        } else {
            resText = appSettings.shareConfig.app
        }
        return resText
    }

}
