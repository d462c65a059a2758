/*
 * Shared base for comment rows. Bind finds the comment view in the row, gives it the image
 * downloader and the menu controller, and then the comment data. Subclasses add theme-specific
 * controls after calling it.
 */
package com.ralvevex.app11508.recycler.holder.comment

import android.view.View

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(private val root: View,
                                     protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    @CallSuper
    open fun bind(model: CommentModel, editingCommentId: Int?) {
        root.findViewById<BaseCommentView>(R.id.commentView)
                .apply {
                    setImageDownloader(menuController.imageDownloader)
                    setMenuView(menuController)
                    setData(model)
                }
    }

    protected fun isMyComment(model: CommentModel): Boolean {
        // A comment with no owner compares null against the logged user id, so it counts as the
        // user's own only if that id is also null.
        return model.commentOwner?.id == menuController.loggedUserId
    }
}
