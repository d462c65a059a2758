/*
 * Shows a paged, searchable list of products for one shop category, which is read from the
 * fragment arguments. When the view is created, it builds a presenter, wires up the recycler and
 * pull-to-refresh, and requests the first page only if the adapter is still empty. Later pages are
 * requested with the adapter's last item id once the scroll check reports the end of the list.
 * Every presenter callback clears the loading flag, stores whether more pages exist, fills or
 * extends the adapter, and then picks which of the list, the brand placeholder or the empty stub
 * is visible. Wish-list changes arrive over EventBus, which stays registered from onViewCreated to
 * onDestroyView.
 */
package com.ralvevex.app11508.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app11508.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11508.util.initLogo
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.AnimatedSearchView
import com.ralvevex.app11508.view.BrandPlaceholderView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(), ProductListContract.View {
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.products_list_rv)
    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)

    private val brandPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)
    private val emptyListPlaceholder: View by view(R.id.no_results_found_stub)
    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)

    /**
     * Set in onPrepareOptionsMenu and read by the search view's open-state callback, so the menu
     * must be prepared before that callback fires.
     */
    private lateinit var menu: Menu

    protected lateinit var shopCategory: ShopCategoryModel

    /**
     * Created in onCreate, not per view, so it keeps its items across view recreation;
     * getCategoryProducts relies on this to skip the first request.
     */
    private lateinit var adapter: FilterableProductsListAdapter<*>

    private lateinit var presenter: ProductListContract.Presenter

    protected lateinit var menuController: MenuController

    /**
     * Becomes false once a response is marked last, and from then on isNeedToLoadMore never
     * returns true.
     */
    private var isMoreDataAvailable: Boolean = true
    /**
     * True from loadMoreItems until any presenter callback arrives; while it is set, syncUiState
     * leaves the spinner and visibilities untouched.
     */
    private var isLoading: Boolean = false

    val itemCount: Int
        get() = adapter.itemCount

    override fun isDrawerEnabled(): Boolean =
        false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Taken from the host activity here because onCreate already needs it to build the
        // adapter.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        adapter = menuController.shopTemplate.createProductListAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        // Expects the category under CATEGORY_EXTRA, as getCategoryArgumentsBundle stores it;
        // without it the cast throws.
        shopCategory = arguments?.getParcelable<ShopCategoryModel>(CATEGORY_EXTRA) as ShopCategoryModel

        presenter = ProductListPresenter(this, menuController)
        brandPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        initLogo(brandPlaceholderView, menuController)

        brandPlaceholderView.showBrand()
        // The brand view is prepared but stays hidden until calculateUiState chooses SHOW_BRAND.
        brandPlaceholderView.setVisible(false)
        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener(this)

        getCategoryProducts()
        initToolbar()
        initSearchView()
    }

    private fun initSearchView() {
        // Each text change re-filters the adapter and re-syncs, so a query that matches nothing
        // switches the screen to SHOW_EMPTY.
        animatedSearchView.onTextChange = {
            adapter.filterList(it)
            syncUiState()
        }
        // Hides the product-list menu group while search is open and shows it again when search
        // closes.
        animatedSearchView.onOpenStateChanged = {
            menu.setGroupVisible(R.id.group_menu_product_list, !it)
        }
    }

    @CallSuper
    protected fun initRecycler() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = childLayoutManager
        // The cast requires every subclass's childLayoutManager to be a LinearLayoutManager or a
        // subclass of it.
        recyclerView.addOnScrollListener(getRecyclerListener(childLayoutManager as LinearLayoutManager, this))
    }

    override fun isNeedToLoadMore(): Boolean {
        // Shifted by one to compare with a count: with 20 items, a last fully visible position of
        // 19 gives 20, which equals itemCount, so more is loaded if not already loading and more
        // data exists.
        val lastVisiblePosition = findLastCompletelyVisibleItemPosition() + 1
        val itemCount = adapter.itemCount
        return if (!isLoading && isMoreDataAvailable && lastVisiblePosition == itemCount) {
            true
        } else {
            false
        }
    }

    override fun loadMoreItems() {
        // Set before the request so that further scroll checks return false until this page is
        // answered.
        isLoading = true
        val lastItemId = adapter.lastItemId
        presenter.requestProductsListByCategory(shopCategory.id, lastItemId, true)
    }

    private fun getCategoryProducts() {
        initRecycler()
        // A view recreated over an adapter that still holds products reuses them without a network
        // call.
        if (adapter.isEmpty) requestProducts()
    }

    private fun requestProducts() {
        // No last item id and a false flag, unlike loadMoreItems, which passes the adapter's last
        // id and true.
        presenter.requestProductsListByCategory(shopCategory.id, null, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner and loading indicator so neither is left running while paused.
        swipeRefreshView.isRefreshing = false
        swipeRefreshView.destroyDrawingCache()
        swipeRefreshView.clearAnimation()
        hideLoading()
        activity?.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(menuLayoutId, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_search -> {
                animatedSearchView.open()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Detaches the layout manager from the view being destroyed; the adapter is kept for the
        // next view.
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Reloads the first page; isLoading stays false, so the response's syncUiState stops the
        // refresh spinner.
        requestProducts()
    }

    //region ProductListContract.View implementation
    override fun onProductsReceived(products: PaginationResponse<ProductModel>) {
        isLoading = false
        // The last page turns off further loading; a refresh that returns a non-last page turns it
        // back on.
        isMoreDataAvailable = !products.isLast
        adapter.setData(products.data)
        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        adapter.appendData(products.data)
        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        isLoading = false
        // Throws if the fragment is no longer attached when the error arrives.
        showErrorToast(context!!, serverErrorId, serverErrorMsg)
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // Flips the flag locally first, then asks the presenter to add or remove according to the
        // new value.
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
        if (product.isWished) {
            presenter.requestAddToWishList(product)
        } else {
            presenter.requestRemoveFromWishList(product)
        }
    }

    /**
     * Being sticky, this also runs on registration with the last posted event, so a wish change
     * made while the view was absent is applied when it is next created. A normal post of this
     * event type reaches both this method and onWishClickedEventReceived.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    /**
     * Flips the flag the same way as the click handler and redraws the whole list.
     */
    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
    }

    /**
     * Has no thread mode set, so it runs on the posting thread. It clears any search filter before
     * re-syncing.
     */
    @Subscribe
    fun onShowMenuEvent(event: ShowMenuEvent) {
        adapter.filterList("")
        syncUiState()
    }
    //endregion

    protected abstract fun findLastCompletelyVisibleItemPosition(): Int
    protected abstract val childLayoutManager: RecyclerView.LayoutManager
    protected abstract val menuLayoutId: Int

    /**
     * Chosen only by calculateUiState and applied by syncUiWithCurrentState, which subclasses may
     * extend.
     */
    enum class UiState {
        SHOW_LIST,
        SHOW_FILTERED_LIST,
        SHOW_BRAND,
        SHOW_EMPTY
    }

    /**
     * Builds the arguments in the form onViewCreated reads, for subclasses that open another
     * category.
     */
    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel): Bundle {
        val args = Bundle()
        args.putParcelable(CATEGORY_EXTRA, category)
        return args
    }

    private fun syncUiState() {
        // While a page is loading, the spinner and current visibilities are left as they are.
        if (isLoading)
            return

        swipeRefreshView.isRefreshing = false
        hideLoading()

        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() {
        val calculatedState = calculateUiState()
        syncUiWithCurrentState(calculatedState)
    }

    @CallSuper
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        recyclerView.setVisible(uiState == UiState.SHOW_LIST || uiState == UiState.SHOW_FILTERED_LIST)
        // Only SHOW_EMPTY hides the swipe layout; SHOW_BRAND keeps it visible while hiding the
        // recycler.
        swipeRefreshView.setVisible(uiState != UiState.SHOW_EMPTY)
        emptyListPlaceholder.setVisible(uiState == UiState.SHOW_EMPTY)
        brandPlaceholderView.setVisible(uiState == UiState.SHOW_BRAND)
    }

    /**
     * For example, items held with filter queue "shoe" gives SHOW_FILTERED_LIST; no items and an
     * empty queue gives SHOW_BRAND; no items with "shoe" gives SHOW_EMPTY.
     */
    private fun calculateUiState(): UiState {
        val uiState = when {
            adapter.isEmpty.not() && adapter.filterQueue.isNotEmpty() -> UiState.SHOW_FILTERED_LIST
            adapter.isEmpty.not() -> UiState.SHOW_LIST
            adapter.filterQueue.isEmpty() -> UiState.SHOW_BRAND
            else -> UiState.SHOW_EMPTY
        }
        return uiState
    }

    protected abstract fun initToolbar()

    protected abstract fun setTitle(title: String)

    companion object {
        private const val CATEGORY_EXTRA = "CATEGORY_EXTRA"
        val TAG: String = BaseProductListFragment::class.java.simpleName

        const val SPAN_COUNT = 2
    }
}
