/*
 * Lists social links in a RecyclerView using one fixed item layout. addAll swaps in a new list and
 * redraws all rows, and every view holder receives the same BaseContract.
 */
package com.ralvevex.app11508.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.model.about.SocialLink
import com.ralvevex.app11508.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class SocialLinkRecyclerAdapter(private val baseContract: BaseContract) : RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    /**
     * addAll copies the elements in, so later changes to the caller's list are not seen here.
     */
    private val socialLinks: MutableList<SocialLink> = ArrayList()

    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int) =
        ItemSocialLinkViewHolder(inflate(viewGroup, R.layout.item_social_link), baseContract)

    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount(): Int = socialLinks.size
}
