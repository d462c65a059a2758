/*
 * Shows a pull-to-refresh list of shop categories, either the top level or the children of a
 * parent category read from the fragment arguments. In onViewCreated it builds a
 * ShopCategoriesPresenter and a fresh adapter, then asks the presenter to load when the adapter
 * has no items. The presenter answers through onShopCategoriesRequestSuccess or
 * onShopCategoriesRequestError. menuController, taken from the host activity in onCreate, must be
 * set before onViewCreated because it supplies the brand color, the menu config and the cart
 * counter, and it is handed to the presenter and the adapter. Subclasses supply the layout and
 * options menu resources.
 */
package com.ralvevex.app11508.fragment.shop.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.initLogo
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.BrandPlaceholderView
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    @LayoutRes
    abstract fun getLayoutId(): Int

    @MenuRes
    abstract fun getMenuLayoutId(): Int

    /**
     * Assigned only in onViewCreated, so getPresenter or onRefresh before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ShopCategoriesContract.Presenter

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: BrandPlaceholderView by view(R.id.empty_placeholder)
    /**
     * Fallback toolbar title; it stays empty until onViewCreated fills it from the SHOP_CATEGORIES
     * string.
     */
    internal var title: String = ""

    private lateinit var recyclerAdapter: ShopCategoryAdapter
    /**
     * Null means the root listing; it decides the adapter flag and isDrawerEnabled.
     */
    protected var parentCategory: ShopCategoryModel? = null

    protected lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast throws if the host activity is not a MenuActivity.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * Takes the first non-empty candidate in order: parent name, then the configured SHOP
     * navigation title, then title. For example, at the root with no configured title, the result
     * is the SHOP_CATEGORIES string.
     */
    protected fun toolbarTitle(): String {
        return parentCategory?.name?.takeIfNotNullNorEmpty()
                ?: menuController.getMenuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.SHOP).takeIfNotNullNorEmpty()
                ?: title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        title = getString(R.string.SHOP_CATEGORIES)
        parentCategory = arguments?.getParcelable(PARENT_CATEGORY_EXTRA)
        // A new presenter is made each time the view is recreated, bound to this fragment and the
        // shared menuController.
        presenter = ShopCategoriesPresenter(this, menuController)

        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)
        placeholder.setText(R.string.SHOP_COMING_SOON)
        initLogo(placeholder, menuController)
        initRecycler()

        // Loads only when nothing is listed yet, so existing items are redrawn instead of fetched
        // again.
        if (recyclerAdapter.isEmpty()) {
            presenter.requestShopCategories(parentCategory?.id)
        } else {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The cart counter is refreshed every time the options menu is prepared.
        menuController.getProductCartManager().updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        placeholder.setColor(menuController.getBrandColor())
        menuController.getShopTemplate()
        // The flag is true only when listing a parent's subcategories.
        recyclerAdapter = ShopCategoryAdapter(menuController, parentCategory != null )
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder);
        recycler.setLayoutManager(LinearLayoutManager(recycler.context))
        recycler.setAdapter(recyclerAdapter)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner so it is not still showing when the fragment comes back.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun getPresenter(): BasePresenter = presenter

    /**
     * The drawer is offered only at the root level, when there is no parent category id.
     */
    override fun isDrawerEnabled(): Boolean = parentCategory?.id == null

    /**
     * Pull-to-refresh repeats the same request as the first load, for the same parent.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestShopCategories(parentCategory?.id)
    }

    /**
     * Results replace any items already listed. An empty result shows the brand placeholder instead.
     */
    override fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>) {
        refreshLayout.isRefreshing = false
        if (!shopCategories.isEmpty()) {
            // Swapping in a new adapter, instead of appending to the old one, makes addAll start
            // from an empty list.
            if (!recyclerAdapter.isEmpty()) {
                recyclerAdapter = ShopCategoryAdapter(menuController, parentCategory != null)
                recycler.setAdapter(recyclerAdapter)
            }
            recyclerAdapter.addAll(shopCategories)
        } else {
            placeholder.showBrand()
        }
    }

    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Items that are already listed stay visible on error, and the brand placeholder appears
        // only when nothing is listed.
        if (recyclerAdapter.isEmpty()) {
            placeholder.showBrand()
        }
        context!!.showErrorToast(errorId, errorMsg)
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * A null parent is stored as null and read back as null in onViewCreated, which gives the root
     * listing.
     */
    fun getArgumentsBundle(parentCategory: ShopCategoryModel? = null,): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(PARENT_CATEGORY_EXTRA, parentCategory)
        return bundle
    }

    companion object {

        val TAG: String = BaseShopCategoriesFragment::class.java.simpleName

        protected const val ROOT_CATEGORY_ID: Int = -1

        /**
         * Key shared by getArgumentsBundle and onViewCreated for the parent category.
         */
        protected const val PARENT_CATEGORY_EXTRA: String = "PARENT_CATEGORY_EXTRA"
    }
}
