/*
 * Comments screen in the blueberry style, built on the base comments fragment. After the base view
 * setup it styles the toolbar and status bar, tints the progress bar, post button and show-more
 * text with the brand color, and watches the comment field to switch the post button's tint. The
 * feed post shown with the comments is rendered by a view chosen from the feed model's type. The
 * fragment is created from either a feed model or a gallery album file stored in its arguments.
 */
package com.ralvevex.app11508.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.model.feed.type
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.listener.SimpleTextWatcher
import com.ralvevex.app11508.view.ExpandableTextView
import com.ralvevex.app11508.view.feed.BaseFeedView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryFeedVideoView

class BlueberryCommentsFragment : BaseCommentsFragment() {

    override val layoutRes: Int
        get() = R.layout.fragment_comments_blueberry
    override val commentAdapter: BlueberryCommentAdapter
        get() = BlueberryCommentAdapter(menuController)

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first; all styling and listeners here come after it.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById<View>(R.id.statusBar))
        paintViews()
        initTextChangeListener()
        // Only the feed-model factory stores this argument, so a fragment made from a gallery item
        // never sets this text; a null description is skipped as well.
        arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.description?.let {
            requireView().findViewById<ExpandableTextView>(R.id.comment).setText(it)
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(editable: Editable) {
                // An empty field keeps the brand color on the post button, and any text switches
                // it to the blueberry blue color.
                val color = if (editable.isEmpty()) {
                    menuController.getBrandColor()
                }
                else {
                    // context!! throws if the fragment is no longer attached when the text
                    // changes.
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
                colorizeDrawable(postCommentView.drawable, color)
            }
        })
    }

    private fun paintViews() {
        val brandColor = menuController.getBrandColor()
        // The same brand color tints the progress spinner, the post button and the show-more text,
        // so they all match at the start.
        colorizeDrawable(progressBar.indeterminateDrawable, brandColor)
        colorizeDrawable(postCommentView.drawable, brandColor)
        showMore.setTextColor(brandColor)
    }

    /**
     * Picks the feed view from the type computed with the account-existence flag, and gives that
     * view the menu controller. Types 4 and 5 share the product view, types 7 and 11 share the
     * video-hosting view, and any value outside 0 to 11 throws IllegalArgumentException.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        return when (feedModel.type(menuController.accountManager.isAccountExist)) {
            0 -> BlueberryFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> BlueberryFeedImageView(context!!).setMenuController(menuController)
            2 -> BlueberryFeedVideoView(context!!).setMenuController(menuController)
            3 -> BlueberryFeedMultipleView(context!!).setMenuController(menuController)
            4, 5 -> BlueberryFeedProductView(context!!).setMenuController(menuController)
            10 -> BlueberryFeedCouponView(context!!).setMenuController(menuController)
            9 -> BlueberryFeedEventView(context!!).setMenuController(menuController)
            8 -> BlueberryFeedBookingView(context!!).setMenuController(menuController)
            7 -> BlueberryFeedVideoHostingView(context!!).setMenuController(menuController)
            11 -> BlueberryFeedVideoHostingView(context!!).setMenuController(menuController)
            6 -> BlueberryFeedUnavailableView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    companion object {
        val TAG = BlueberryCommentsFragment::class.java.simpleName

        /**
         * Stores the feed model under EXTRA_FEED_MODEL, which onViewCreated reads for the
         * description text.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment {
            val fragment = BlueberryCommentsFragment()

            val args = Bundle()
            args.putParcelable(EXTRA_FEED_MODEL, feedModel)
            fragment.setArguments(args)

            return fragment
        }

        /**
         * Stores only the gallery item under EXTRA_GALLERY_ITEM, so no feed model argument is set
         * for this instance.
         */
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment {
            val fragment = BlueberryCommentsFragment()

            val args = Bundle()
            args.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            fragment.setArguments(args)

            return fragment
        }
    }
}
