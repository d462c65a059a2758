/*
 * Fills a text option row with the option's name and shows its value as plain text, without
 * parsing it.
 */
package com.ralvevex.app11508.recycler.holder.shop.cart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.option.Option

class ItemSubstanceTextOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) = with(itemView) {
        findViewById<TextView>(R.id.optionNameTv).text = option.name
        findViewById<TextView>(R.id.optionValueTv).text = option.value
    }
}
