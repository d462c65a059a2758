/*
 * Shows one loyalty discount in a list row: the holder looks up its two text views once at
 * construction, and each bind copies the model's discount description and value into them.
 */
package com.ralvevex.app11508.recycler.holder.loyalty

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.MyLoyaltyModel

class ProfileLoyaltyViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val loyaltyDescriptionView: TextView = root.findViewById(R.id.loyalty_description)
    private val loyaltyValueView: TextView = root.findViewById(R.id.loyalty_value)

    fun bind(model: MyLoyaltyModel) {
        loyaltyDescriptionView.text = model.discountDescription
        loyaltyValueView.text = model.discountValue
    }

}
