/*
 * Shows a text option in the dimension picker as its value alone; this row uses neither the option
 * name nor isSelected.
 */
package com.ralvevex.app11508.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.option.Option

class SubstanceDimensionTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionValueTv).text = option.value
    }
}
