/*
 * Holds one text option button: the inherited ItemViewHolder gets the root, background colors and
 * click callback, while this class applies the text color list once at construction and sets the
 * label to the option's value on every bind.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.OptionsTable
import com.ralvevex.app11508.model.shop.productdetails.option.Option

class TextViewHolder(
    root: View,
    backgroundColors: ColorStateList,
    textColors: ColorStateList,
    onClick: (Option) -> Unit
) : ItemViewHolder(
    root, backgroundColors, onClick
) {
    private val button: TextView

    init {
        button = root.findViewById(R.id.button)
        button.setTextColor(textColors)
    }

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        button.text = optionModel.value
    }
}
