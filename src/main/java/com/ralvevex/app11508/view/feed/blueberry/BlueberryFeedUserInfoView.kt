package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu
import com.ralvevex.app11508.R
import com.ralvevex.app11508.view.feed.BaseFeedUserInfoView

/**
 * Blueberry header of a feed item, also Substance's with its own layout. The menu button opens a
 * popup menu whose clicks the base class handles: report on other users' posts, edit and delete on
 * the user's own.
 */
open class BlueberryFeedUserInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == R.id.menu_button) {
            PopupMenu(context, view).apply {
                inflate(R.menu.menu_feed_item)
                menu.findItem(R.id.menu_item_report).isVisible = !isMyFeed()
                menu.findItem(R.id.menu_item_edit).isVisible = isMyFeed()
                menu.findItem(R.id.menu_item_delete).isVisible = isMyFeed()
                setOnMenuItemClickListener(this@BlueberryFeedUserInfoView)
                show()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.feed_user_info_blueberry_layout
}
