/*
 * Shows wish list rows through holders from the main template, fed page by page through
 * updateWishList. Single wishes are removed through deleteProductFromWishList, which matches them
 * by wishId.
 */
package com.ralvevex.app11508.recycler.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.WishModel
import com.ralvevex.app11508.recycler.holder.history.wish.BaseMyWishListViewHolder

/**
 * Wish list rows; the main template picks the row style.
 */
class MyWishListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes: MutableList<WishModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder =
            menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)

    /**
     * Holders get only the wish; anything they do on tap is set up by the template's holder.
     */
    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) = holder.bind(wishes[position])

    override fun getItemCount(): Int = wishes.size

    /**
     * A next page is appended; anything else replaces the rows.
     */
    fun updateWishList(items: List<WishModel>, isPagination: Boolean) {
        if (!isPagination) wishes.clear()
        wishes.addAll(items)
        notifyDataSetChanged()
    }

    fun deleteProductFromWishList(model: WishModel) {
        // Matched by wishId, not by product, so only that one entry is removed.
        val index = wishes.indexOfFirst { it.wishId == model.wishId }
        if (index != -1) {
            wishes.removeAt(index)
            // Only the removed row is animated; later rows shift without a full redraw.
            notifyItemRemoved(index)
        }
    }
}
