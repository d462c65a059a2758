/*
 * Base holder for feed rows. The constructor gives the feed view the menuController and, by
 * default, adds the social options view built by the feed template. bind pushes the model into the
 * feed view. If the layout has a swipe layout, bind also resets it and sets up the swipe buttons:
 * edit on the left and delete on the right for the signed-in user's own posts, otherwise only
 * report on the right. Each button posts a FeedEditEvent, FeedDeleteEvent or FeedReportEvent with
 * the model on the default EventBus.
 */
package com.ralvevex.app11508.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11508.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.extension.model.feed.userId
import com.ralvevex.app11508.view.feed.BaseFeedView
import kotlin.Unit
import org.greenrobot.eventbus.EventBus
import ru.rambler.libs.swipe_layout.SwipeLayout

open class FeedViewHolder(root: View, private val menuController: MenuController, addSocialOptions: Boolean = true) : RecyclerView.ViewHolder(root) {

    protected val feedView: BaseFeedView = root.findViewById(R.id.feed_view)
    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipeLayout)
    private val leftBtn = root.findViewById<ImageView>(R.id.leftBtn)
    private val rightBtn = root.findViewById<ImageView>(R.id.rightBtn)
    private val leftButtonContainer = root.findViewById<FrameLayout>(R.id.leftButtonContainer)

    init {
        feedView.setMenuController(menuController)

        // The view is both added as a child and stored in feedView.socialOptionsView, so code such
        // as the video holder can reach it later. Pass false to leave the feed view without one.
        if (addSocialOptions) {
            val feedTemplate = menuController.feedTemplate
            val socialOptionsView = feedTemplate.createFeedSocialOptions(feedView.context)
            feedView.addView(socialOptionsView)
            feedView.socialOptionsView = socialOptionsView
        }
    }

    @CallSuper
    open fun bind(model: FeedModel) {
        feedView.bindModel(model)
        // The safe call covers layouts that have no swipeLayout id. reset runs before the buttons
        // are set up for the new model.
        swipeLayout?.apply {
            reset()
            setSwipeEnable(model)
        }
    }

    /**
     * With no logged-in user this is always false, so signed-out viewers get the report path.
     */
    private fun isMyFeed(model: FeedModel): Boolean {
        return menuController.loggedUserId != null && model.userId() == menuController.loggedUserId
    }

    /**
     * The same two ImageViews are reused for every model, so each branch sets the right button's
     * icon, shape and action again. The left button is only updated when shown; otherwise its
     * container is GONE.
     */
    private fun setSwipeEnable(model: FeedModel) = swipeLayout.apply {
        if (isMyFeed(model)) {
            leftButtonContainer.visibility = View.VISIBLE
            setupSwipeView(rightBtn, R.drawable.ic_delete, R.drawable.shape_delete) {
                EventBus.getDefault().post(FeedDeleteEvent(model))
            }
            setupSwipeView(leftBtn, R.drawable.ic_edit, R.drawable.shape_edit) {
                EventBus.getDefault().post(FeedEditEvent(model))
            }
        } else {
            leftButtonContainer.visibility = View.GONE
            setupSwipeView(rightBtn, R.drawable.ic_blueberry_report, R.drawable.shape_report_right) {
                EventBus.getDefault().post(FeedReportEvent(model))
            }
        }
    }

    /**
     * Setting the listener replaces the one from the previous bind, so a tap posts an event for
     * the current model only.
     */
    private fun setupSwipeView(imageView: ImageView, @DrawableRes iconId: Int, @DrawableRes shapeId: Int, clickListener: () -> Unit) {
        imageView.apply {
            setImageDrawable(ContextCompat.getDrawable(context, iconId))
            setOnClickListener { clickListener() }
            background = ContextCompat.getDrawable(context, shapeId)
        }
    }
}
