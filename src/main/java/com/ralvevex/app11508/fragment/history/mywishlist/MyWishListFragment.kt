/*
 * Shows the user's wishes in a paged list with pull-to-refresh, and sends user actions to a
 * presenter created in onViewCreated. Each page arrives in onWishListPaginationInfoRequestSuccess,
 * which updates the isLoading and isLast flags that decide whether scrolling asks for more. A
 * WishDeleteEvent from the event bus opens a confirmation dialog, and its positive button asks the
 * presenter to delete. On success a WishDeletedEvent is posted and the row is dropped from the
 * adapter. The fragment stays registered on the default EventBus from onViewCreated until
 * onDestroyView.
 */
package com.ralvevex.app11508.fragment.history.mywishlist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.eventbus.TryAgainEvent
import com.ralvevex.app11508.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app11508.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app11508.model.history.WishModel
import com.ralvevex.app11508.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11508.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app11508.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.showSuccessToast
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.view.destroy
import com.ralvevex.app11508.util.showSnackbar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    companion object {
        fun newInstance(): MyWishListFragment = MyWishListFragment()
    }

    private lateinit var menuController: MenuController
    private lateinit var _presenter: MyWishListContract.Presenter
    private lateinit var recyclerAdapter: MyWishListAdapter

    private val root: FrameLayout by view(R.id.mywishlist_layoutRoot)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.mywishlist_refreshSwipeRefresh)
    private val recycler: RecyclerView by view(R.id.mywishlist_recycler)

    private var isLoading = false
    private var isLast = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement MenuController, or this cast throws
        // ClassCastException. It supplies the template, brand color and repositories used below.
        menuController = context as MenuController
    }

    override fun getLayoutResId(): Int {
        // The layout comes from the host's template, so this depends on onAttach having set
        // menuController.
        return menuController.mainTemplate.getMyWishListFragmentLayoutId()
    }

    /**
     * More items are asked for only when the last response was not marked last and no tracked
     * request is in flight. For example, after a success with isLast true, this stays false until
     * a refresh brings isLast false.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() {
        getWishesPaginationInfo(true)
    }

    override fun getPresenter(): MyWishListContract.Presenter {
        return _presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with the unregister in onDestroyView, so bus events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        // The presenter is built after the refresh layout and adapter are set up, since its
        // callbacks update them.
        _presenter = MyWishListPresenter(this, menuController)
        _presenter.requestWishesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        // A single brand color is used for the refresh spinner.
        val colors = IntArray(1)
        colors[0] = menuController.brandColor
        refreshLayout.setColorSchemeColors(*colors)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            getWishesPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(activity)
        // The template may return no decoration, in which case none is added.
        menuController.mainTemplate.getMyWishListItemDecoration(recycler.context)?.run {
            recycler.addItemDecoration(this) }
        recycler.layoutManager = manager
        recyclerAdapter = MyWishListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // This fragment is handed to the scroll listener as its paging callback.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
    }

    /**
     * isLoading stays true until the success or error callback clears it.
     */
    private fun getWishesPaginationInfo(isPagination: Boolean) {
        _presenter.requestWishesPaginationInfo(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Other screens are notified through WishDeletedEvent, then the matching row is removed from
     * the adapter.
     */
    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)
        EventBus.getDefault().post(WishDeletedEvent())
        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // isLoading is cleared on every failed request; the pull-to-refresh spinner is hidden if shown.
        isLoading = false
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // The snackbar action only posts a TryAgainEvent and does not retry here. errorId or
        // errorMsg may be null.
        showSnackbar(root, errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is taken from each response, so a refresh that returns isLast false turns paging
        // back on.
        isLast = response.isLast
        // A null or empty first page hides the list; otherwise isPagination is passed on to the adapter.
        response.data?.takeIf { it.isNotEmpty() }?.run {
            recycler.setVisible(true)
            recyclerAdapter.updateWishList(this, isPagination)
        } ?: recycler.setVisible(isPagination)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        // context!! throws if the fragment is detached when the event arrives. The Delete button
        // closes the dialog before asking the presenter to remove the wish.
        ConfirmationDialogBuilder(context!!, menuController)
                .setTitle(R.string.CONFIRMATION)
                .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
                .setNegativeButton(R.string.CANCEL) { it.dismiss() }
                .setPositiveButton(R.string.DELETE) {
                    it.dismiss()
                    _presenter.requestDeleteFromWishList(event.wish)
                }.show()
    }
}
