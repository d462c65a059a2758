/*
 * Common type for dimension picker rows, so that an adapter can bind both text and color options
 * through one bind(option, isSelected) call.
 */
package com.ralvevex.app11508.recycler.holder.shop.dimensionpicker

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.model.shop.productdetails.option.Option

abstract class BaseDimensionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(option: Option, isSelected: Boolean)
}
