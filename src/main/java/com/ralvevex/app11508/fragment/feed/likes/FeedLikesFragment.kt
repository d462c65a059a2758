/*
 * Shows the likes list for one feed id, handed in through the fragment arguments by newInstance.
 * onAttach takes the MenuController from the host activity, and onViewCreated relies on it to
 * build the presenter, style the toolbar and colour the views, so attach must come first.
 * onViewCreated then wires the recycler and swipe refresh and starts the first request. Each swipe
 * repeats that request. The presenter answers through the two callbacks, which stop the spinner
 * and either hand the list to the adapter or show a toast.
 */
package com.ralvevex.app11508.fragment.feed.likes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.feed.LikeModel
import com.ralvevex.app11508.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.PlaceholderView
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    /**
     * These delegated views are first read in onViewCreated and later callbacks, after
     * onCreateView has inflated the layout.
     */
    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * These lateinit fields are set in onAttach and onViewCreated; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuController: MenuController
    private lateinit var presenter: FeedLikesContract.Presenter
    private lateinit var likeRecyclerAdapter: LikerAdapter
    /**
     * Stays 0 until onViewCreated copies it from the arguments; onRefresh reuses that stored
     * value.
     */
    private var feedId = 0

    companion object {
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        val TAG = FeedLikesFragment::class.java.simpleName

        /**
         * The id goes into the arguments bundle, which the framework restores when it recreates
         * the fragment. For example, newInstance(42) makes onViewCreated read 42.
         */
        fun newInstance(feedId : Int) : FeedLikesFragment {
            val fragment = FeedLikesFragment()
            val bundle = Bundle()
            bundle.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        // The host activity must provide MenuController, because the presenter, toolbar styling
        // and brand colours all depend on it.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_feed_likes, container, false)
        return view
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        presenter = FeedLikesPresenter(this, menuController)
        // The !! throws if the fragment was built without arguments, as happens when newInstance
        // is bypassed.
        feedId = arguments!!.getInt(FEED_ID_EXTRA)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.getBrandColor())

        likeRecyclerAdapter = LikerAdapter(menuController)
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(DividerItemDecoration(recycler.context, DividerItemDecoration.VERTICAL))
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))
        recycler.setAdapter(likeRecyclerAdapter)

        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // The fragment is its own refresh listener, so a swipe lands in onRefresh.
        refreshLayout.setOnRefreshListener(this)

        // Runs every time the view is recreated, so the list is fetched again after returning from
        // the back stack.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Stops any running spinner, so it does not still show when the screen resumes.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun isDrawerEnabled() = false

    /**
     * The lateinit presenter only exists after onViewCreated, so calling this earlier throws.
     */
    override fun getPresenter(): BasePresenter = presenter

    override fun onRefresh() {
        Timber.tag(TAG).v("onRefresh")
        presenter.requestLikesList(feedId)
    }

    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.tag(TAG).v("onLikesListRequestSuccess")
        // Both outcomes clear the spinner. Otherwise a swipe would leave it spinning.
        refreshLayout.isRefreshing = false
        placeholder.showText()
        likeRecyclerAdapter.add(likes)
    }

    override fun onLikesListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onLikesListRequestError")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // The !! requires the fragment to still be attached when the response arrives.
        context!!.showErrorToast(errorId, errorMsg)
    }
}
