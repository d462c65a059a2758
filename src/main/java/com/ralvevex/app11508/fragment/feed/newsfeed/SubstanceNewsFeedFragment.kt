/*
 * Shows the news feed under a separate toolbar layout, with a white list and drawable line
 * dividers, on top of the shared feed fragment base. After the base builds the view, the toolbars
 * are set up and titles go to that layout. Each time the options menu is prepared, the add-post
 * item follows the stored canUserPostFeed setting, and tapping it opens the new-post screen.
 */
package com.ralvevex.app11508.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {

    /**
     * Bound through the view delegate to the toolbar_substance id in this fragment's layout.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.toolbar_substance)

    @LayoutRes private val layoutResId: Int = R.layout.fragment_news_feed_substance
    @MenuRes override val menuResource: Int = R.menu.menu_feed_substance

    override fun getLayoutResId(): Int = layoutResId


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    /**
     * Overrides the base so titles land on the separate toolbar layout, not on the base toolbar.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun itemDecoration(): DividerItemDecoration {
        // Vertical divider whose line comes from the feed divider drawable; context!! throws if
        // the fragment is not attached.
        val divider = DividerItemDecoration(context!!, RecyclerView.VERTICAL).apply {
            setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
        }
        return divider
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val addFeedItem = menu.findItem(R.id.menu_item_add_feed)
        hidePostFeedIfNeed(addFeedItem)
    }

    private fun hidePostFeedIfNeed(addFeedItem: MenuItem) {
        val appSettings = menuController.appConfigStorage.appSettings
        // Hides the add-post item whenever the settings deny posting; this is checked again on
        // every menu preparation.
        addFeedItem.isVisible = appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_add_feed -> {
                Timber.tag(TAG).v("onNewPostClicked")
                menuController.navigationController.goNewPost()
            }
        }
        // Super is still called for every item, including add-post, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        val TAG: String = SubstanceNewsFeedFragment::class.java.simpleName

        @JvmStatic fun newInstance(): SubstanceNewsFeedFragment {
            return SubstanceNewsFeedFragment()
        }
    }
}
