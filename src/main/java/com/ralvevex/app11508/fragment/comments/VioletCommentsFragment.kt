/*
 * Shows the comment screen for a feed post or gallery item in the Violet style, on top of
 * BaseCommentsFragment. After the base onViewCreated, it styles the toolbar and status bar and
 * tints the progress bar, post button and show-more text with the brand color. It also keeps the
 * post button's tint in step with whether the comment field is empty, adds row dividers and fills
 * in the description for feed posts. getBaseFeedView picks the Violet view for a post's type, and
 * the newInstance factories supply the single argument the screen reads.
 */
package com.ralvevex.app11508.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app11508.recycler.adapter.comment.VioletCommentAdapter
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.model.feed.type
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.listener.SimpleTextWatcher
import com.ralvevex.app11508.view.ExpandableTextView
import com.ralvevex.app11508.view.feed.BaseFeedView
import com.ralvevex.app11508.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app11508.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app11508.view.feed.violet.VioletFeedEventView
import com.ralvevex.app11508.view.feed.violet.VioletFeedImageView
import com.ralvevex.app11508.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app11508.view.feed.violet.VioletFeedProductView
import com.ralvevex.app11508.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app11508.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app11508.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app11508.view.feed.violet.VioletFeedVideoView

class VioletCommentsFragment : BaseCommentsFragment() {

    @LayoutRes
    override val layoutRes = R.layout.fragment_comments_violet

    /**
     * The adapter is created once, on first access, from the inherited menuController, and is then
     * reused for the life of this fragment instance.
     */
    override val commentAdapter: BaseCommentAdapter by lazy {
        VioletCommentAdapter(menuController)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        // The status bar view comes from this layout and is styled together with the inherited
        // toolbar.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // paintViews runs before the watcher is attached, so the post button starts in the brand
        // color, matching the empty-field case, until the text first changes.
        paintViews()
        initTextChangeListener()
        // Draws a divider between the rows of the vertically laid out comment list.
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Only the FeedModel factory sets EXTRA_FEED_MODEL. Gallery items, and posts with a null
        // description, leave the comment text view as the layout defines it.
        arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.let {
            it.description?.let { text ->
                requireView().findViewById<ExpandableTextView>(R.id.comment).setText(text)
            }
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            // The tint is recomputed after each edit. Clearing the field back to empty returns the
            // button to the brand color, while any text, even a single space, switches it to
            // blueberry_blue_color. context!! throws if this fires while the fragment is detached.
            override fun afterTextChanged(s: Editable) {
                val drawable = postCommentView.drawable
                val color = if (s.isEmpty()) {
                    menuController.brandColor
                } else {
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
                colorizeDrawable(drawable, color)
            }
        })
    }

    private fun paintViews() {
        // The brand color is read once and applied to all three views, so they share one tint.
        val brandColor = menuController.brandColor
        colorizeDrawable(progressBar.indeterminateDrawable, brandColor)
        colorizeDrawable(postCommentView.drawable, brandColor)
        showMore.setTextColor(brandColor)
    }

    /**
     * Uses the same value-to-view mapping as SubstanceCommentsFragment but builds Violet views.
     * For example, 4 and 5 share VioletFeedProductView, and 7 and 11 share
     * VioletFeedVideoHostingView. Any unlisted value throws IllegalArgumentException.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView =
        when (feedModel.type(menuController.accountManager.isAccountExist())) {
            0 -> VioletFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> VioletFeedImageView(context!!).setMenuController(menuController)
            2 -> VioletFeedVideoView(context!!).setMenuController(menuController)
            3 -> VioletFeedMultipleView(context!!).setMenuController(menuController)
            4, 5 -> VioletFeedProductView(
                context!!
            ).setMenuController(menuController)
            6 -> VioletFeedUnavailableView(context!!).setMenuController(menuController)
            7, 11 -> VioletFeedVideoHostingView(
                context!!
            ).setMenuController(menuController)
            8 -> VioletFeedBookingView(
                context!!
            ).setMenuController(menuController)
            9 -> VioletFeedEventView(context!!).setMenuController(menuController)
            10 -> VioletFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not supported")
        }

    companion object {

        /**
         * Holds the simple class name, "VioletCommentsFragment".
         */
        val TAG = VioletCommentsFragment::class.java.simpleName

        /**
         * Each factory sets only one of EXTRA_FEED_MODEL or EXTRA_GALLERY_ITEM on a fresh
         * arguments Bundle.
         */
        @JvmStatic fun newInstance(feedModel: FeedModel) = VioletCommentsFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_FEED_MODEL, feedModel)
            arguments = bundle
        }

        @JvmStatic fun newInstance(galleryItem: AlbumFile) = VioletCommentsFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            arguments = bundle
        }
    }

}
