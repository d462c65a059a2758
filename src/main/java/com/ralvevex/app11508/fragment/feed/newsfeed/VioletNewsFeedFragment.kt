/*
 * Shows the news feed with a toolbar and status bar styled by a shared helper, a white list and a
 * custom line divider, on top of the shared feed fragment base. Titles are set on the base toolbar
 * itself. The add-post menu item follows the stored canUserPostFeed setting each time the menu is
 * prepared, and tapping it opens the new-post screen.
 */
package com.ralvevex.app11508.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

import timber.log.Timber

class VioletNewsFeedFragment : BaseNewsFeedFragment() {

    /**
     * Bound to the status_bar id and passed with the toolbar to the style helper once the view
     * exists.
     */
    private val statusBar: View by view(R.id.status_bar)

    @LayoutRes private val layoutResId: Int = R.layout.fragment_news_feed_violet
    @MenuRes override val menuResource: Int = R.menu.menu_feed_violet

    override fun getLayoutResId(): Int = layoutResId


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        // Unlike the separate-layout variant, the title goes straight onto the base toolbar.
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        // The divider drawable is looked up with context!!, which throws if the fragment is
        // detached.
        return LineDividerItemDecorator(
            ContextCompat.getDrawable(context!!,
                R.drawable.divider_feed_violet))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val addFeedItem = menu.findItem(R.id.menu_item_add_feed)
        hidePostFeedIfNeed(addFeedItem)
    }

    private fun hidePostFeedIfNeed(addFeedItem: MenuItem) {
        val appSettings = menuController.appConfigStorage.appSettings
        addFeedItem.isVisible = appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_add_feed -> {
                Timber.v(SubstanceNewsFeedFragment.TAG, "onNewPostClicked")
                menuController.navigationController.goNewPost()
            }
        }
        // Delegates every item to super and returns its result, after navigating for add-post.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        val TAG = VioletNewsFeedFragment::class.java.simpleName

        @JvmStatic fun newInstance(): VioletNewsFeedFragment {
            return VioletNewsFeedFragment()
        }
    }
}
