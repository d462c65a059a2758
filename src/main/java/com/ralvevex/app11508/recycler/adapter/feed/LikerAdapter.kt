package com.ralvevex.app11508.recycler.adapter.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.feed.LikeModel
import com.ralvevex.app11508.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app11508.view.LikerView

/**
 * Users who liked a post, one LikerView each.
 */
class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {

    private val likes = mutableListOf<LikeModel>()

    /**
     * Shows these likers in place of the ones shown before, as after a refresh.
     */
    fun add(newLikes: List<LikeModel>) {
        likes.clear()
        likes.addAll(newLikes)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LikerViewHolder(LikerView(parent.context), menuController)

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        holder.bind(likes[position])
    }

    override fun getItemCount() = likes.size
}
