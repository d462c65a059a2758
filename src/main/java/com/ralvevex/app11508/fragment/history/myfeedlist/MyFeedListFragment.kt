/*
 * Shows the signed-in user's own feed posts in a paginated, pull-to-refresh list with video
 * playback, and reacts to per-post actions that arrive on the default EventBus. The hosting
 * Context must be a MenuController. It supplies the layout, colors, item decoration and
 * navigation, and is handed to both the presenter and the adapter. A fresh load starts from the
 * refresh gesture and a paged load from the bottom-scroll listener; both call the presenter, which
 * answers through onFeedPaginationInfoResponseSuccess or showErrorMessage. The isLoading and
 * isLast flags hold back further page requests until a response arrives.
 */
package com.ralvevex.app11508.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.account.usermodel.fromUserProfile
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app11508.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11508.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app11508.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app11508.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app11508.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.view.destroy
import com.ralvevex.app11508.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {

    private lateinit var presenter: MyFeedListContract.Presenter

    private val refreshLayout: SwipeRefreshLayout by view(R.id.srl_feed_refresh_layout)
    private val recycler: RecyclerView by view(R.id.rv_feed_recycler)

    private lateinit var menuController: MenuController
    /**
     * This reads menuController, so it only works after onAttach has assigned it; reading the
     * lateinit before then throws.
     */
    override fun getLayoutResId() = menuController.mainTemplate.getMyFeedListFragmentLayoutId()

    private lateinit var feedAdapter: BaseFeedAdapter

    /**
     * isLast is copied from each successful response, and isLoading is cleared on success or
     * error. While either is true, isNeedToLoadMore returns false, so no further page is
     * requested.
     */
    private var isLast = false
    private var isLoading = false

    override fun getPresenter(): MyFeedListContract.Presenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registration lasts until onDestroyView, so the @Subscribe handlers below only run while
        // this view exists.
        EventBus.getDefault().register(this)
        
        initRefreshLayout()
        initRecyclerView()
    
        // The presenter is built after the views are set up. This first request goes straight to
        // the presenter rather than through getFeedPaginationInfo, so isLoading stays false while
        // it runs.
        presenter = MyFeedListPresenter(this, menuController)
        presenter.requestUserFeedList(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // A refresh asks for a fresh page, so the success handler passes isPagination false to
        // updateFeeds.
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            getFeedPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecyclerView() {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(menuController.mainTemplate.createMyFeedListItemDecoration(recycler.context))

        val manager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = manager
        feedAdapter = ProfileFeedAdapter(recycler.context, menuController)
        recycler.adapter = feedAdapter

        // Each set of positions the listener reports is forwarded unchanged to the adapter's
        // notifyItemWindowChanged.
        recycler.addOnScrollListener(ItemWindowChangedOnScrollListener(manager, { selectedPositions ->
            feedAdapter.notifyItemWindowChanged(selectedPositions)
        }))

        // The fragment itself is handed to this listener, so the pagination overrides below are
        // what it works with.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
    }

    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    /**
     * Marking isLoading blocks more page requests until a success or error callback clears the
     * flag.
     */
    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
        // Playback is paused when the fragment leaves the foreground; the player itself is
        // released only in onDestroyView.
        presenter.onPause()
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        feedAdapter.releasePlayer()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        val feed = event.feed
        // The adapter is passed to the presenter together with the liked feed.
        presenter.requestToggleLike(feed, feedAdapter)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(this, event.feed)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // The delete request is sent only from the dialog's confirmation callback, and the outcome
        // comes back through onFeedDeleted. context!! throws if the fragment is already detached.
        showDeleteFeedConfirmationDialog(context!!, menuController) { presenter.requestFeedDelete(event.feed) }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.getNavigationController().goEditPost(event.feed)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        val navigationController = menuController.getNavigationController()
        // If a conversation already exists, that chat room is opened; otherwise a new chat is
        // started from the profile converted by fromUserProfile.
        val conversation: ChatConversationModel? = event.userProfile.conversation
        if (conversation != null) {
            navigationController.goExistedChatRoom(conversation)
        } else {
            navigationController.goInitialChatRoom(event.userProfile.fromUserProfile())
        }
    }

    /**
     * This runs after the presenter finishes a delete. It posts FeedDeletedEvent for other
     * subscribers and then removes the post from the adapter.
     */
    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        // isLoading is always reset here, and the pull-to-refresh spinner is hidden if it is showing.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * For example, a first page with isLast false shows the list, and reaching the bottom then
     * loads the next page with isPagination true. Once a page arrives with isLast true, no more
     * pages are requested until a later response sets isLast back to false.
     */
    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        // The spinner is cleared here whichever way the load started, refresh or pagination.
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = modelList.isLast
        val feedList = modelList.data
        // A null or empty page does not change the adapter's contents; it hides the list only on a fresh load.
        if (feedList == null || feedList.isEmpty()) {
            if (!isPagination) recycler.setVisible(false)
        } else {
            recycler.setVisible(true)
            feedAdapter.updateFeeds(feedList, isPagination)
        }
    }

    companion object {
        fun newInstance(): MyFeedListFragment = MyFeedListFragment()
    }
}
