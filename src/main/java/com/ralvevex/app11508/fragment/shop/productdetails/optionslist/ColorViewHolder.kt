/*
 * Option holder for color options: on top of the shared checked and enabled binding, it tints its
 * image with the color named by the option value.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.OptionsTable
import com.ralvevex.app11508.model.shop.productdetails.option.Option

class ColorViewHolder(root: View, backGroundColorStateList: ColorStateList, onClick: (Option) -> Unit)
    : ItemViewHolder(root, backGroundColorStateList, onClick) {

    private val imageView: ImageView = root.findViewById(R.id.button)

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        // The one-entry state list applies the parsed color in any state; Color.parseColor throws
        // IllegalArgumentException when the value is not a color string such as #FF0000.
        imageView.imageTintList = ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(Color.parseColor(optionModel.value)))
    }
}
