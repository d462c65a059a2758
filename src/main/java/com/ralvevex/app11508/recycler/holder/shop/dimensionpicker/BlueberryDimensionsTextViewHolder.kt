/*
 * Shows one text option in the dimension picker: the name as the title and the value as text. The
 * divider shows only when the row is not selected, because !isSelected is passed to setVisible.
 */
package com.ralvevex.app11508.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.option.Option
import com.ralvevex.app11508.util.extension.android.setVisible

class BlueberryDimensionsTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
        itemView.findViewById<TextView>(R.id.dimensionValueTv).text = option.value
        itemView.findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
    }
}
