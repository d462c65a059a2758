/*
 * Base fragment that shows a paginated news feed in a recycler with swipe-to-refresh, and lets
 * subclasses supply the menu, item decoration and toolbar title. A presenter created in
 * onViewCreated makes the requests and calls back into the View methods at the end, which push
 * results into the adapter. Feed item actions arrive as EventBus events on the main thread, only
 * between onViewCreated and onDestroyView, and are passed to the presenter or the navigation
 * controller. The isLoading and isLast flags are shared by the request, response and scroll paths,
 * so only one page request is in flight and none follow the last page.
 */
package com.ralvevex.app11508.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.db.model.feed.RCommentCounterModel
import com.ralvevex.app11508.db.model.feed.REditOwnerModel
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app11508.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app11508.model.feed.EditFeedModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.FeedModelMock
import com.ralvevex.app11508.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app11508.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app11508.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.PlaceholderView
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseNewsFeedFragment : BasePaginationListFragment(), BaseNewsFeedContract.View {

    companion object {
        val TAG = BaseNewsFeedFragment::class.java.simpleName
    }

    val toolbar : Toolbar by view(R.id.toolbar)
    val refreshLayout : SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler : RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder : PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Set in onAttach by casting the host context, so a host activity that does not implement
     * MenuController fails there with a ClassCastException.
     */
    lateinit protected var menuController : MenuController
    /**
     * Created in onCreate rather than per view, so its items and video player outlive
     * onDestroyView; the player is released only in onDestroy.
     */
    lateinit protected var feedAdapter : BaseFeedAdapter
    /**
     * The JVM name keeps this property's getter from clashing with the getPresenter() override
     * below, which has the same JVM signature but returns BasePresenter.
     */
    @get:JvmName("newsFeedPresenter")
    lateinit protected var presenter : BaseNewsFeedContract.Presenter

    override fun getPresenter(): BasePresenter? = presenter

    val title by lazy { getString(R.string.NEWS_FEED) }

    /**
     * Copied from each successful response; once true, isNeedToLoadMore stays false until a later
     * response clears it.
     */
    private var isLast = false
    /**
     * True from the moment a page request is sent until its success or error callback runs.
     */
    private var isLoading = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Runs after onAttach, so context is non-null and menuController is already set for the
        // adapter.
        feedAdapter = FeedAdapter(context!!, menuController)
    }

    protected abstract val menuResource : Int

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResource, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val productCartManager = menuController.getProductCartManager()
        // Tapping the cart counter pauses any playing feed video first.
        productCartManager.updateCounter(menu, menuController, View.OnClickListener {
            feedAdapter.pauseVideo()
        })
        super.onPrepareOptionsMenu(menu)
    }

    override fun isDrawerEnabled() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated(view = [$view], savedInstanceState = [$savedInstanceState])")
        // Paired with the unregister in onDestroyView, so a recreated view can register again
        // without EventBus rejecting a duplicate registration.
        EventBus.getDefault().register(this)
        // A new presenter per view; it must exist before loadFeedList below and before any
        // subscribed event handler runs.
        presenter = BaseNewsFeedPresenter(this, menuController)
        placeholder.setColor(menuController.getBrandColor())
        // Reset so a freshly created view can request pages even if the flag was still set when
        // the previous view was destroyed.
        isLoading = false
        initFeedRecycler()
        initRefreshLayout()
        loadFeedList()
    }

    private fun initFeedRecycler() {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(itemDecoration())
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = feedAdapter
        val layoutManager = recycler.layoutManager as LinearLayoutManager
        // The listener gets the same LinearLayoutManager the recycler uses, so it reads that
        // layout manager's scroll position.
        val scrollListener = getRecyclerListener(layoutManager, this)
        recycler.addOnScrollListener(scrollListener)
    }

    abstract fun itemDecoration() : RecyclerView.ItemDecoration

    override fun isNeedToLoadMore(): Boolean {
        // For example, while a page request is pending (isLoading true) or after a response with
        // isLast true, this returns false.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    private fun getFeedPaginationInfo(isPagination : Boolean) {
        Timber.d("getFeedPaginationInfo(isPagination = [$isPagination])")
        presenter.requestFeedPaginationInfo(isPagination)
        isLoading = true
    }

    private fun initRefreshLayout() : SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    private fun loadFeedList() {
        // With an empty adapter the first page is fetched as a non-paginated request. Otherwise
        // the existing items are kept and the presenter is asked only for edits, comment counts,
        // incoming posts and the stored feed model.
        if (feedAdapter.isFeedListEmpty()) {
            getFeedPaginationInfo(false)
        } else {
            presenter.tryGetEditedOwnerModel()
            presenter.tryGetCommentsCounter()
            presenter.tryGetIncomingPost()
            presenter.tryGetEditFeed()
            presenter.getStoredFeedModel()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        // The default title is used when the server gives no screen title
        val serverTitle = presenter.serverScreenTitle()
        setToolbarTitle(if (serverTitle.isEmpty()) title else serverTitle)
    }

    abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Stops any running refresh indicator, and pauses video and hides the keyboard, so nothing
        // keeps running while the fragment is not visible.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        presenter.onPause()
        feedAdapter.pauseVideo()
        activity?.hideKeyboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(event: DrawerOpenedEvent) {
        Timber.d("onDrawerOpenedReceived(event = [$event])")
        feedAdapter.pauseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived(event = [$event])")
        // The flag is set and redrawn before the request goes out; it stays true until
        // likeRequestSuccess clears it.
        event.feed.likeBlocked = true
        feedAdapter.updateFeed(event.feed)
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived(event = [$event])")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived(event = [$event])")
        menuController.getNavigationController().goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived(event = [$event])")
        // Deletion is requested only after the user confirms; the removal from the list arrives
        // later through onFeedDeleted.
        context!!.showDeleteFeedConfirmationDialog(menuController, {
            presenter.requestFeedDelete(event.feed)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedReportReceived(event: FeedReportEvent) {
        Timber.d("onFeedReportReceived")
        menuController.getNavigationController().goFeedReport(event.feed.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        // Goes through loadFeedList, so a non-empty feed is not fetched again; only the
        // presenter's stored updates are requested.
        loadFeedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag(TAG).v("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Runs after unregistering, so no like event can reach a presenter whose like storage has
        // just been cleared.
        presenter.clearLikeStorage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done here and not in onDestroyView because the adapter, and so its player, lives as long
        // as the fragment.
        feedAdapter.releasePlayer()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onRefresh() {
        Timber.d("onRefresh()")
        // A pull-to-refresh always asks for the first page as a non-paginated request, which lets
        // an empty result replace the list.
        getFeedPaginationInfo(false)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.tag(TAG).v("onFeedPaginationInfoResponseSuccess" + response)
        refreshLayout.isRefreshing = false
        isLoading = false
        // For example, a response with isLast true stops further scroll loads until a refresh
        // returns a response with isLast false.
        isLast = response.isLast
        val data = response.data
        // An empty non-paginated response replaces the list. Null data or an empty later page
        // leaves the adapter untouched. Null or empty data shows the placeholder text.
        if (data != null && (data.isNotEmpty() || !isPagination)) {
            feedAdapter.updateFeeds(data, isPagination)
        }
        if (data == null || data.isEmpty()) {
            placeholder.showText()
        }
    }

    override fun onFeedListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedListRequestError")
        // Only isLoading is reset, so isLast keeps its last value and a later scroll or refresh
        // can retry the request.
        isLoading = false
        context!!.showErrorToast(errorId, errorMsg)
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // Redraws the current items so the recycler can update the empty placeholder alongside the
        // error.
        feedAdapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun addNewFeed(newFeed: FeedModel) {
        feedAdapter.addNewFeed(newFeed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        feedAdapter.onFeedDeleted(feed)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateItemOwner(rEditOwnerModel)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    override fun likeRequestSuccess(feed: FeedModel) {
        // The counterpart of onFeedLikeReceived: it unblocks the like and redraws the item with
        // the server's result.
        feed.likeBlocked = false
        feedAdapter.updateFeed(feed)
    }

    override fun updateLikeCounter(feed: FeedModelMock) {
        // Takes a FeedModelMock rather than a FeedModel and passes it to the adapter as it is.
        feedAdapter.updateLikeCounter(feed)
    }
}
