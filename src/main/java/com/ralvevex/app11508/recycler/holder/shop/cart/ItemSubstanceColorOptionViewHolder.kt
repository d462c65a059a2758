/*
 * Shows one colour option as its name next to a circle filled with the option's colour value.
 */
package com.ralvevex.app11508.recycler.holder.shop.cart

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.option.Option
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import de.hdodenhof.circleimageview.CircleImageView

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val WHITE_COLOR = "#ffffff"
        private const val BORDER_WIDTH = 1
    }

    fun bind(option: Option) = with(itemView) {
        findViewById<TextView>(R.id.optionNameTv).text = option.name

        // Only the exact string "#ffffff" gets a black border of width 1, so a white circle stays
        // visible; every other value sets the width to 0. Both branches set the border because
        // holders are recycled and must not keep a previous option's border.
        if(option.value == WHITE_COLOR) {
            setupColorBorder(BORDER_WIDTH, Color.BLACK, this)
        } else {
            setupColorBorder(0, Color.WHITE, this)
        }

        // option.value must be in a format Color.parseColor accepts, such as "#rrggbb"; otherwise
        // parseColor throws IllegalArgumentException.
        findViewById<CircleImageView>(R.id.dimensionColor).colorizeBackgroundShape(Color.parseColor(option.value))
    }

    private fun setupColorBorder(width: Int, color: Int, itemView: View) = with(itemView) {
        findViewById<CircleImageView>(R.id.dimensionColor).borderWidth = width
        findViewById<CircleImageView>(R.id.dimensionColor).borderColor = color
    }
}
