/*
 * Runs the user's own feed history screen. It loads feed pages through MyAccountRepository and
 * keeps the last item's id as a cursor between calls. Likes, deletions and shares go to
 * ToggleLikeSubscriber, FeedRepository and ShareHelper. Every outcome is reported back to the
 * view, and all requests use the presenter's coroutineContext.
 */
package com.ralvevex.app11508.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.FeedRepository
import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import com.ralvevex.app11508.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.settings.AppSettings
import com.ralvevex.app11508.model.settings.appbrand.AppBrand
import com.ralvevex.app11508.util.ShareHelper
import com.ralvevex.app11508.util.extension.model.feed.descriptionByType
import com.ralvevex.app11508.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class MyFeedListPresenter(
        private val view: MyFeedListContract.View,
        private val menuController: MenuController
) : MyFeedListContract.Presenter() {

    /**
     * Holds the latest share operation so onPause can cancel it. Each shareFeed call replaces it.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * Pagination cursor: the id of the last item on the latest non-empty page, or null to start
     * from the beginning.
     */
    private var lastId: Int? = null
    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val feedRepository: FeedRepository = menuController.feedRepository
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings

    override fun onPause() {
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        // A new subscriber is built on each call and given the adapter. Only its error path is
        // wired here, and it shows the message and type on the view.
        ToggleLikeSubscriber(feedRepository).request(coroutineContext, feed, adapter,
                onErrorListener = { message, type -> view.showErrorMessage(message, type) })
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        shareHelper = ShareHelper(fragment, getSharedText(feed), feed.getFirstAttachment(),
                menuController.fileRepository, appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        // On success the view receives the same feed object. The failure callback's arguments go
        // straight to showErrorMessage.
        feedRepository.deleteFeed(feed.id, coroutineContext,
                onSuccess = { view.onFeedDeleted(feed) },
                onFailed = view::showErrorMessage)
    }

    /**
     * Example: description "Hi" and id 42 give "Hi", then a newline, then the link built from
     * shareConfig and "42".
     */
    private fun getSharedText(model: FeedModel): String =
        model.descriptionByType() +
                "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")

        // A non-pagination request clears the cursor so loading restarts, while pagination reuses
        // it.
        lastId = if (isPagination) lastId else null
        myAccountRepository.getMyFeedPaginationInfo(lastId, null, coroutineContext,
                {
                    // Only a non-empty page moves the cursor. Ids [10, 9, 8] set lastId to 8, and
                    // an empty page leaves it unchanged.
                    if (it.data != null && it.data?.isNotEmpty() == true) {
                        lastId = it.data?.last()?.id
                    }
                    // Loading is hidden on both the success and the error path.
                    view.onFeedPaginationInfoResponseSuccess(it, isPagination)
                    view.hideLoading()
                },
                { messageRes, type ->
                    view.showErrorMessage(messageRes, type)
                    view.hideLoading()
                })
    }
}
