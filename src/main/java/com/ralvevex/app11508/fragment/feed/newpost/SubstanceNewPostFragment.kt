/*
 * Builds the Substance-styled new-post screen on top of BaseNewPostFragment. It supplies the
 * layout, a two-column grid for attachments, the Substance Open Graph preview view and the toolbar
 * title. newInstance stores the feed being edited, which may be null, in the arguments under
 * EDITING_FEED_EXTRA.
 */
package com.ralvevex.app11508.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.feed.BaseNewPostOgView
import com.ralvevex.app11508.view.feed.substance.SubstanceNewPostPostOgView

import kotlinx.android.synthetic.main.fragment_new_post_substance.*

import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {

    override val layoutRes = R.layout.fragment_new_post_substance

    override fun createLayoutManager() = GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)

    /**
     * Returns a new view on each call. context!! throws if the fragment is not attached.
     */
    override fun getOgView(): BaseNewPostOgView = SubstanceNewPostPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag(TAG).v("onViewCreated")
        // The send icon and toolbar are set up before super.onViewCreated, so they are already in
        // place when the base setup runs.
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    companion object {

        val TAG = SubstanceNewPostFragment::class.java.simpleName

        private const val ATTACHMENT_COLUMN_COUNT = 2

        @JvmStatic fun newInstance(editingFeed: FeedModel?): SubstanceNewPostFragment {
            return SubstanceNewPostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }
}
