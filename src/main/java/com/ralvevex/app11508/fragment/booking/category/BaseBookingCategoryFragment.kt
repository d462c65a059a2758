/*
 * Shows a swipe-to-refresh list of booking categories loaded through a presenter, leaving the
 * layout and the way the title is displayed to subclasses. onAttach takes the MenuController from
 * the host activity. onViewCreated then uses it to build the presenter, colour the placeholder and
 * spinner, and wire the adapter, before starting the first request. Results come back through the
 * contract's success and error callbacks, which both stop the spinner, show the list child and
 * switch the placeholder to text. onResume sets the title from the server value or a string
 * fallback.
 */
package com.ralvevex.app11508.fragment.booking.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.booking.BookingCategory
import com.ralvevex.app11508.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.view.PlaceholderView
import com.ralvevex.app11508.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingCategoryFragment : BaseFragment(),
        BookingCategoryContract.View {

    /**
     * Created in onViewCreated, so reading it earlier throws UninitializedPropertyAccessException;
     * getPresenter, onResume and onRefresh rely on the view having been created.
     */
    protected lateinit var presenter: BookingCategoryContract.Presenter
    /**
     * Set in onAttach, which runs before onViewCreated, so the presenter and brand colours can use
     * it there.
     */
    protected lateinit var menuController: MenuController

    private lateinit var recyclerAdapter: BookingCategoryAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.category_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    override fun getPresenter(): BasePresenter? = presenter

    /**
     * Layout inflated by onCreateView; it is expected to hold the ids named by the view delegates
     * above.
     */
    abstract fun getLayoutRes(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A fresh presenter is built on every view creation, with this fragment as its View, so
        // callbacks reach this instance.
        presenter = BookingCategoryPresenter(this, menuController)

        placeholder.setColor(menuController.getBrandColor())
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(activity))
        recyclerAdapter = BookingCategoryAdapter(menuController)
        recycler.adapter = recyclerAdapter

        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // The contract's View extends OnRefreshListener, so a pull gesture calls onRefresh below.
        refreshLayout.setOnRefreshListener(this)

        // The first load runs on every view creation, not only the first one.
        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // When takeIfNotNullNorEmpty yields null, the CATEGORIES string becomes the title.
        setToolbarTitle(presenter.serverTitle()
                .takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORIES))
    }

    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = true

    /**
     * Repeats the initial request; either result callback clears the spinner.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner on pause, whether or not a request is still pending.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.isRefreshing = false
        // Index 1 of the ViewFlipper must be the list container in every subclass layout.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Only categories whose isVisible() is true reach the adapter. For example, 5 categories
        // with 2 hidden show 3 rows, and if all are hidden the list is empty.
        recyclerAdapter.setBookingCategories(bookingCategories.filter { it.isVisible() })
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Both the resource id and the message are passed on, and showErrorToast chooses between
        // them.
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCategoryFragment::class.java.simpleName
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }
}
