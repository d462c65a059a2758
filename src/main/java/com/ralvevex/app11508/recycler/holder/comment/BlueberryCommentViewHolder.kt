/*
 * A comment row whose edit and delete buttons sit behind a swipe. Tapping a button posts
 * CommentEditEvent or CommentDeleteEvent with the bound model to the default EventBus, so the work
 * is done by whoever subscribes to those events.
 */
package com.ralvevex.app11508.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app11508.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(override val containerView: View,
                                menuController: MenuController)
    : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)

        with(containerView) {
            // Resetting the swipe layout on every bind stops a recycled row from carrying over the
            // previous comment's swipe position.
            findViewById<SwipeLayout>(R.id.swipeLayout)
                    .reset()
            // Swiping is allowed only on the user's own comments, and not on the one being edited.
            // For example, with editingCommentId 7, comment 7 is locked while the user's comment 8
            // can still swipe. A null editing id unlocks all of the user's comments.
            manageLayoutSwipeability((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
            findViewById<ImageView>(R.id.leftButton).setOnClickListener {
                EventBus.getDefault().post(CommentEditEvent(model))
            }
            findViewById<ImageView>(R.id.rightButton).setOnClickListener {
                EventBus.getDefault().post(CommentDeleteEvent(model))
            }
        }
    }

    private fun manageLayoutSwipeability(swipeable: Boolean) {
        with(containerView) {
            findViewById<SwipeLayout>(R.id.swipeLayout)
                    .setRightSwipeEnabled(swipeable)
            findViewById<SwipeLayout>(R.id.swipeLayout)
                    .setLeftSwipeEnabled(swipeable)
        }
    }
}
