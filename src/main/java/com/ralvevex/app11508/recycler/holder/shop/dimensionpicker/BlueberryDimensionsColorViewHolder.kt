/*
 * Shows one color option in the dimension picker: the option name as a title, the option value as
 * a circular swatch, and a divider that shows only when the row is not selected. Both circle
 * drawables are loaded once per holder and reused on every bind.
 */
package com.ralvevex.app11508.recycler.holder.shop.dimensionpicker

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.option.Option
import com.ralvevex.app11508.util.parseColor
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setVisible

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    private val circularWhiteBackgroundDrawable: Drawable? = ContextCompat.getDrawable(itemView.context,
            R.drawable.background_circular_normal_for_white)
    private val circularBackgroundDrawable: Drawable? = ContextCompat.getDrawable(itemView.context,
            R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name

        val value = option.value
        // The comparison ignores case, so "#FFFFFF" also gets the prebuilt white circle rather
        // than a tinted one.
        if (value.equals(WHITE_COLOR, true))
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv)
                    .setImageDrawable(circularWhiteBackgroundDrawable)
        else {
            Timber.d("ColorTag%s", value)
            // Any other value goes through parseColor and tints the shared circle drawable, which
            // is then set on the image view.
            circularBackgroundDrawable!!.colorizeDrawable(parseColor(value))
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv)
                    .setImageDrawable(circularBackgroundDrawable)
        }
        itemView.findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }
}
