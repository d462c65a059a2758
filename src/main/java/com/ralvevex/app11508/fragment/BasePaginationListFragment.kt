/*
 * Base for list screens that load another page when the list is scrolled to its bottom. Subclasses
 * supply the layout, which must contain a ProgressBar with id pb_loading, and decide through
 * isNeedToLoadMore whether another page is wanted. When a scroll to the bottom is reported,
 * onScrolled shows that spinner and calls loadMoreItems. The code that finishes loading then calls
 * hideLoading from BasePaginationListView, which hides the spinner one second later.
 */
package com.ralvevex.app11508.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app11508.R
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11508.recycler.RecyclerTopScrolledListener
import com.ralvevex.app11508.util.extension.android.isVisible
import com.ralvevex.app11508.util.extension.android.setVisible

abstract class BasePaginationListFragment : BaseFragment(), BasePaginationListView,
    RecyclerBottomScrolledListener.BottomScrolledListener, RecyclerTopScrolledListener.TopScrolledListener {
    companion object {
        /**
         * Delay in milliseconds between a hideLoading call and the spinner actually disappearing.
         */
        const val PROGRESS_LOADING_DISMISS_DELAY = 1000L
    }

    /**
     * Assigned in onViewCreated, so showLoading or hideLoading called before then throws on the
     * uninitialised lateinit field.
     */
    private lateinit var pbLoading: ProgressBar

    @LayoutRes
    protected abstract fun getLayoutResId(): Int
    protected abstract fun isNeedToLoadMore(): Boolean
    protected abstract fun loadMoreItems()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutResId = getLayoutResId()
        return inflater.inflate(layoutResId, container, false)
    }

    /**
     * Subclasses overriding this must call super, otherwise pbLoading is never assigned.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pbLoading = view.findViewById(R.id.pb_loading)
    }

    protected fun getRecyclerListener(layoutManager: LinearLayoutManager,
        listener: RecyclerBottomScrolledListener.BottomScrolledListener): RecyclerBottomScrolledListener {
        return RecyclerBottomScrolledListener(layoutManager, listener)
    }

    /**
     * Called by RecyclerBottomScrolledListener for whichever listener was passed to
     * getRecyclerListener.
     */
    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    protected fun showLoading() {
        pbLoading.setVisible(true)
    }

    override fun hideLoading() {
        // If the spinner is already hidden, no delayed task is posted.
        if (!pbLoading.isVisible) return

        // Handler() uses the calling thread's looper, so the hide runs on that thread 1000 ms
        // later, regardless of any showLoading in between.
        Handler().postDelayed({
            pbLoading.setVisible(false)
        }, PROGRESS_LOADING_DISMISS_DELAY)
    }
}
