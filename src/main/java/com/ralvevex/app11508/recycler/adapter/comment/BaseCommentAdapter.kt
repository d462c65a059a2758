/*
 * Holds the comment list behind each comment row adapter and binds every row together with the id
 * of the comment being edited. Subclasses only create view holders. updateList, addFirst, addLast,
 * edit and delete change items first and then notify RecyclerView so the rows match the list. edit
 * saves the new text and then clears the editing id, and that step redraws all rows.
 */
package com.ralvevex.app11508.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter(protected val menuController: MenuController) : RecyclerView.Adapter<BaseCommentViewHolder>() {

    protected val items = mutableListOf<CommentModel>()
    val isEmpty get() = items.isEmpty()
    /**
     * 0 when there are no comments, else the id of the last item; for ids [5, 7] it gives 7.
     */
    val lastCommentId get() = if (items.isEmptyOrNullCollection()) 0 else items.last().id

    private var editingCommentId: Int? = null

    fun updateList(comments: List<CommentModel>) {
        items.clear()
        items.addAll(comments)
        notifyDataSetChanged()
    }

    fun addFirst(comment: CommentModel) {
        items.add(0, comment)
        notifyItemInserted(0)
    }

    fun addLast(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Gives null and leaves the editing id unchanged when no comment has this id.
     */
    fun edit(commentId: Int, newText: String) = items.find { it.id == commentId }?.run {
        this.text = newText
        updateEditingComment(null)
    }

    /**
     * Finds the comment by equality; if it is not in the list, this gives null and nothing is
     * redrawn.
     */
    fun delete(comment: CommentModel) = items.indexOf(comment).takeIf { it != -1 }?.let { position ->
        items.removeAt(position)
        notifyDataSetChanged()
    }

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount() = items.size

}
