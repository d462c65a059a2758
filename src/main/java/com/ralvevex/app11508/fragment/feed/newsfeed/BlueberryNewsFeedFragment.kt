/*
 * Blueberry-styled news feed screen on top of BaseNewsFeedFragment, supplying its own layout,
 * menu, vertical spacing between items and toolbar title. After the base view setup it styles the
 * toolbar and status bar. The new-post button is shown and tinted with the brand color only when
 * the presenter allows posting, and clicking it opens the new-post screen.
 */
package com.ralvevex.app11508.fragment.feed.newsfeed

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view

import timber.log.Timber

class BlueberryNewsFeedFragment : BaseNewsFeedFragment() {

    @LayoutRes override fun getLayoutResId() = R.layout.fragment_news_feed_blueberry
    @MenuRes override val menuResource = R.menu.menu_blueberry_cart
    private val statusBar by view<View>(R.id.statusBar)
    private val newPostBtn by view<View>(R.id.newPostButton)

    /**
     * Each list item is separated by the vertical spacing from VerticalSpaceItemDecoration.
     */
    override fun itemDecoration(): RecyclerView.ItemDecoration = VerticalSpaceItemDecoration(context)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        newPostBtn.setVisible(presenter.canUserPostFeed())
        // Tinting is skipped when posting is not allowed, matching the visibility set just above.
        if (presenter.canUserPostFeed()) { newPostBtn.colorizeBackgroundShape(menuController.brandColor) }
        newPostBtn.setOnClickListener(this::onNewPostClicked)
    }

    private fun onNewPostClicked(view: View) {
        Timber.tag(TAG).v("onNewPostClicked")
        // Opening the new-post screen is handed to the shared navigation controller.
        menuController.navigationController.goNewPost()
    }

    companion object {
        val TAG: String = BlueberryNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): BlueberryNewsFeedFragment {
            return BlueberryNewsFeedFragment()
        }
    }
}
