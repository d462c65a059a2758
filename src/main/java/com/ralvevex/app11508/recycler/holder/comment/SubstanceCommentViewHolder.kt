/*
 * A comment row that, after the shared bind, shows the three-dots control only on the user's own
 * comments other than the one being edited. For example, with editingCommentId 7, the user's
 * comment 7 hides the dots while their comment 8 shows them.
 */
package com.ralvevex.app11508.recycler.holder.comment

import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(override val containerView: View,
                                 menuController: MenuController)
    : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)

        with(containerView) {
            findViewById<SubstanceCommentView>(R.id.commentView)
                    .setThreeDotsVisible(model.id != editingCommentId && isMyComment(model))
        }
    }
}
