/*
 * Makes comment rows by inflating the substance comment layout into a SubstanceCommentViewHolder
 * that shares the adapter's menuController, while the list and binding come from
 * BaseCommentAdapter.
 */
package com.ralvevex.app11508.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.comment.SubstanceCommentViewHolder

class SubstanceCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches each row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.item_comment_substance, parent, false)
        .let { view -> SubstanceCommentViewHolder(view, menuController) }

}
