/*
 * Holds one group-title row and writes the given name into the view with id title on each bind.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.optionslist

import android.view.View
import android.widget.TextView

import com.ralvevex.app11508.R
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    val title: TextView = root.findViewById(R.id.title)

    fun bind(name: String) {
        title.text = name
    }
}
