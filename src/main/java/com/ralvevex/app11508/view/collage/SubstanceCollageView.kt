/*
 * Shows attachments as a horizontal strip of cards, each 65% of the screen width, that snaps to
 * the start edge, with a pager indicator underneath. Scrolling is tracked by a listener: whenever
 * the strip comes to rest, the first fully visible position goes to both the adapter and the
 * indicator so they agree. New content arrives through setAttachments, which resets both before
 * handing over the list.
 */
package com.ralvevex.app11508.view.collage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app11508.util.GravityStartSnapHelper
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.IndefinitePagerIndicator

class SubstanceCollageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private val recyclerView by view<RecyclerView>(R.id.files_recycler)

    private val pagerIndicator by view<IndefinitePagerIndicator>(R.id.pager_indicator)
    private var recyclerAdapter: GalleryScrollAdapter

    init {
        // Inflation must come first, because the recycler and indicator fields are looked up by id
        // in this layout.
        View.inflate(context, R.layout.substance_collage_layout, this)

        val width = context.resources.displayMetrics.widthPixels
        // The multiply runs before the integer divide, so a 1080 px wide screen gives 1080 * 65 =
        // 70200, then / 100 = 702 px per card.
        recyclerAdapter = GalleryScrollAdapter(width * 65 / 100)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = recyclerAdapter
        GravityStartSnapHelper().attachToRecyclerView(recyclerView)
        // The cast always succeeds because the manager was set as a LinearLayoutManager just
        // above.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(onScrollListener(layoutManager))

        pagerIndicator.attachToRecyclerView(recyclerView)
    }

    private fun onScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only the settled IDLE state counts, so mid-fling positions are ignored; when
                    // no item is fully visible, LinearLayoutManager returns
                    // RecyclerView.NO_POSITION (-1), and that value is passed on as it is.
                    updateSelectedApp(layoutManager.findFirstCompletelyVisibleItemPosition())
                    pagerIndicator.onScrolledRecyclerStateChanged(layoutManager.findFirstCompletelyVisibleItemPosition())
                }
            }
        }
    }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    override fun setMenuController(menuController: MenuController) {
        recyclerAdapter.setMenuController(menuController)
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Both are reset before the new list arrives, so selection and indicator state from the
        // previous attachments is not kept.
        pagerIndicator.resetState()
        recyclerAdapter.resetState()
        recyclerAdapter.setAttachments(attachments)
    }
}
