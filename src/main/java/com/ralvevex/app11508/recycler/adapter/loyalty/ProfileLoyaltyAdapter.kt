/*
 * Shows loyalty entries in a RecyclerView, with one ProfileLoyaltyViewHolder per row inflated from
 * item_my_loyalty and given the shared MenuController. Callers supply data only through
 * setLoyalties, which swaps the whole backing list and redraws every row.
 */
package com.ralvevex.app11508.recycler.adapter.loyalty

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.MyLoyaltyModel
import com.ralvevex.app11508.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class ProfileLoyaltyAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    private val loyalties: ArrayList<MyLoyaltyModel> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProfileLoyaltyViewHolder(parent.inflate(R.layout.item_my_loyalty), menuController)

    override fun onBindViewHolder(holder: ProfileLoyaltyViewHolder, position: Int) = holder.bind(loyalties[position])

    override fun getItemCount() = loyalties.size

    /**
     * Replaces the contents rather than appending to them, so passing an empty list clears the
     * view.
     */
    fun setLoyalties(modelList: List<MyLoyaltyModel>) {
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }
}
