/*
 * Shows the comment screen for one feed post or gallery item in the Substance style, on top of
 * BaseCommentsFragment. A newInstance factory puts either a FeedModel or an AlbumFile into the
 * arguments. onViewCreated then sets up the Substance toolbar and, for feed posts, fills in the
 * description text. The base class gets its layout, comment adapter and title handling from here,
 * and getBaseFeedView supplies the Substance view that matches the post's type.
 */
package com.ralvevex.app11508.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app11508.recycler.adapter.comment.SubstanceCommentAdapter
import com.ralvevex.app11508.util.extension.model.feed.type
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.ExpandableTextView
import com.ralvevex.app11508.view.feed.BaseFeedView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app11508.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceCommentsFragment : BaseCommentsFragment() {

    override val layoutRes: Int
        get() = R.layout.fragment_comments_substance

    override val commentAdapter: BaseCommentAdapter
        get() = SubstanceCommentAdapter(menuController)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * This is looked up on every read through requireView(), so it may only be used while the
     * fragment's view exists; at other times requireView throws IllegalStateException.
     */
    private val substanceToolbar: SubstanceToolbarLayout
        get() = requireView().findViewById(R.id.substanceToolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated and passes the inherited menuController and toolbar,
        // together with the Substance toolbar found in this layout.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        // Only fragments made by the FeedModel factory carry EXTRA_FEED_MODEL. For a gallery item,
        // or a post whose description is null, the comment text view is left untouched.
        arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.let {
            it.description?.let { text ->
                requireView().findViewById<ExpandableTextView>(R.id.comment).setText(text)
            }
        }
    }

    /**
     * Maps the value from the type extension to a Substance feed view wired to menuController; the
     * extension is also told whether an account exists. For example, 4 and 5 both give
     * SubstanceFeedProductView, and 7 and 11 both give SubstanceFeedVideoHostingView. Any other
     * value throws IllegalArgumentException, and context!! throws if the fragment is not attached.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView =
        when (feedModel.type(menuController.accountManager.isAccountExist())) {
            0 -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
            1 -> SubstanceFeedImageView(context!!).setMenuController(menuController)
            2 -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
            3 -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
            4, 5 -> SubstanceFeedProductView(context!!).setMenuController(menuController)
            6 -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
            7, 11 -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
            8 -> SubstanceFeedBookingView(
                context!!
            ).setMenuController(menuController)
            9 -> SubstanceFeedEventView(context!!).setMenuController(menuController)
            10 -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }

    companion object {
        /**
         * Each factory stores exactly one extra in a fresh Bundle, so the other key is absent from
         * the arguments.
         */
        @JvmStatic fun newInstance(feedModel: FeedModel) = SubstanceCommentsFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_FEED_MODEL, feedModel)
            arguments = bundle
        }

        @JvmStatic fun newInstance(galleryItem: AlbumFile) = SubstanceCommentsFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            arguments = bundle
        }
    }

}
