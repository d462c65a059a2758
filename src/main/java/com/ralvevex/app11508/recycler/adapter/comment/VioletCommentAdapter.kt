/*
 * Builds each comment row in code instead of from a layout: a VioletCommentView gets a fixed id
 * and RecyclerView layout params and is then wrapped in a VioletCommentViewHolder with the shared
 * menuController. The list, binding and editing state come from BaseCommentAdapter.
 */
package com.ralvevex.app11508.recycler.adapter.comment

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app11508.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app11508.view.comment.VioletCommentView

class VioletCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder = VioletCommentView(parent.context).apply {
        // Every row view gets the commentView id, by which BaseCommentViewHolder finds the row.
        id = R.id.commentView
        // A view made in code has no params from a parent layout, so the row is set to full width
        // and a height that fits its content.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }.let { view -> VioletCommentViewHolder(view, menuController) }

}
