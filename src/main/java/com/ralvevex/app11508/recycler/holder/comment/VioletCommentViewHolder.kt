/*
 * The holder's container is itself the VioletCommentView, so after the shared bind it sets that
 * view's three-dots control directly. The dots show only on the user's own comments, except the
 * one whose id equals editingCommentId.
 */
package com.ralvevex.app11508.recycler.holder.comment

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(override val containerView: VioletCommentView,
                              menuController: MenuController)
    : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)

        containerView.setThreeDotsVisible(model.id != editingCommentId && isMyComment(model))
    }
}
