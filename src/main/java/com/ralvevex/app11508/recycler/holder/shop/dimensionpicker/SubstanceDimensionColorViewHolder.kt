/*
 * Shows a color option in the dimension picker as a circular swatch only, with no title or
 * divider, so isSelected has no effect here. Both circle drawables are loaded once per holder.
 */
package com.ralvevex.app11508.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.option.Option
import com.ralvevex.app11508.util.extension.android.colorizeDrawable

import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    private val circularWhiteBackgroundDrawable: Drawable? = ContextCompat.getDrawable(itemView.context,
            R.drawable.background_circular_normal_for_white)
    private var circularBackgroundDrawable: Drawable? = ContextCompat.getDrawable(itemView.context,
            R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        val value = option.value
        // The match ignores case, so "#FFFFFF" and "#ffffff" both use the white circle drawable.
        if (value.equals(WHITE_COLOR, true))
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv)
                    .setImageDrawable(circularWhiteBackgroundDrawable)
        else {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException on anything else, so a value it cannot parse makes this
            // bind fail.
            circularBackgroundDrawable!!.colorizeDrawable(Color.parseColor(value))
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv)
                    .setImageDrawable(circularBackgroundDrawable)
        }
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }
}
