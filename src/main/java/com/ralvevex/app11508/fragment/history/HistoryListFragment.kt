/*
 * Common base for the profile history tabs. It sets up the recycler with a divider and a
 * bottom-scroll listener, registers with the default EventBus for the life of the view, and asks
 * the presenter for the first page. isNeedToLoadMore reports false while a page is in flight or
 * after the last page. Each response or error clears the in-flight flag. Subclasses supply the
 * adapter, the presenter and the way a page enters the adapter.
 */
package com.ralvevex.app11508.fragment.history

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Profile tab with the user's records (M), page by page, in a card that shows once there is one.
 * The rows' actions come over the event bus, to the subclass's subscribers.
 */
abstract class HistoryListFragment<M, P : HistoryListContract.Presenter<M>, A : RecyclerView.Adapter<*>> :
    BasePaginationListFragment(), HistoryListContract.View<M> {

    protected lateinit var menuController: MenuController
    protected lateinit var listPresenter: P
    protected lateinit var recyclerAdapter: A

    protected val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    /**
     * True from requestPage until the presenter answers with a page or an error.
     */
    private var isLoading = false
    /**
     * Taken from each response; once it is true, isNeedToLoadMore stays false.
     */
    private var isLast = false

    protected abstract fun createAdapter(): A
    protected abstract fun createPresenter(): P
    /** Puts a loaded page in the adapter: a next page is appended, the first replaces the rows. */
    protected abstract fun showPage(items: List<M>, isPagination: Boolean)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() = requestPage(true)

    override fun getPresenter(): P = listPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView, so subscriber methods in subclasses
        // receive events only while the view exists.
        EventBus.getDefault().register(this)
        val manager = LinearLayoutManager(activity)
        recycler.layoutManager = manager
        recycler.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)))
        recyclerAdapter = createAdapter()
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
        // Created after the adapter, because the page callback calls showPage, and showPage uses
        // recyclerAdapter.
        listPresenter = createPresenter()
        requestPage(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun requestPage(isPagination: Boolean) {
        isLoading = true
        listPresenter.requestPaginationInfo(isPagination)
    }

    override fun onPaginationInfoRequestSuccess(response: PaginationResponse<M>, isPagination: Boolean) {
        Timber.d("onPaginationInfoRequestSuccess")
        isLoading = false
        isLast = response.isLast
        showPage(response.data, isPagination)
        // Recomputed after every page, so an empty first page keeps the card hidden and the card
        // shows once there is a row.
        card.setVisible(recyclerAdapter.itemCount > 0)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Clearing the flag lets the next scroll to the bottom retry the same page, because the
        // presenter leaves lastId unchanged on failure.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }
}
