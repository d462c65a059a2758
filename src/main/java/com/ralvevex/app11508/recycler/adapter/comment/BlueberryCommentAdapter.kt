/*
 * Makes comment rows by inflating the blueberry comment layout into a BlueberryCommentViewHolder
 * that shares the adapter's menuController, while the list and binding come from
 * BaseCommentAdapter.
 */
package com.ralvevex.app11508.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.comment.BlueberryCommentViewHolder

class BlueberryCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches each row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.item_comment_blueberry, parent, false)
        .let { view -> BlueberryCommentViewHolder(view, menuController) }

}
