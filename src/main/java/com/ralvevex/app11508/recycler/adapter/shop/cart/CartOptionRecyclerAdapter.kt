/*
 * Lists a product's options in a RecyclerView, using one of two caller-supplied layouts depending
 * on whether an option is drawn as text or as a color. getItemViewType maps each OptionType to a
 * view type, and onCreateViewHolder turns that type into the matching holder. onBindViewHolder
 * recomputes the type so it can cast and bind the holder. addAll replaces the whole list and
 * redraws every row.
 */
package com.ralvevex.app11508.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.model.shop.productdetails.option.Option
import com.ralvevex.app11508.model.shop.productdetails.option.OptionType
import com.ralvevex.app11508.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app11508.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class CartOptionRecyclerAdapter(
        @LayoutRes private val textTypeLayoutId: Int,
        @LayoutRes private val colorTypeLayoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TEXT_VIEW_TYPE = 0
    private val COLOR_VIEW_TYPE = 1

    /**
     * Owned by the adapter; callers change it only through addAll, which copies their list into
     * it.
     */
    private val optionList = ArrayList<Option>()

    fun addAll(optionList: List<Option>) {
        this.optionList.clear()
        this.optionList.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * The when covers every OptionType with no else branch, so COLOR is the only type that gets
     * the color layout; every other type, CUSTOM included, is shown as text.
     */
    override fun getItemViewType(position: Int): Int {
        val item = optionList[position]
        return when (item.type) {
            OptionType.SIZE, OptionType.WEIGHT, OptionType.VOLUME,
            OptionType.WIDTH, OptionType.HEIGHT, OptionType.DIAGONAL,
            OptionType.LENGTH, OptionType.CUSTOM -> TEXT_VIEW_TYPE
            OptionType.COLOR -> COLOR_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TEXT_VIEW_TYPE) {
            return ItemSubstanceTextOptionViewHolder(viewGroup.inflate(textTypeLayoutId))
        } else if (viewType == COLOR_VIEW_TYPE) {
            return ItemSubstanceColorOptionViewHolder(viewGroup.inflate(colorTypeLayoutId))
        }
        // Reached only if RecyclerView passes a view type other than the two that getItemViewType
        // returns.
        throw IllegalStateException("There's no type that matches $viewType")
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Recomputing the type from the item keeps the cast in step with the holder that
        // onCreateViewHolder built for that same type.
        val itemType = getItemViewType(position)
        val option = optionList[position]
        if (itemType == TEXT_VIEW_TYPE) {
            val textOptionVh = viewHolder as ItemSubstanceTextOptionViewHolder
            textOptionVh.bind(option)
        } else if (itemType == COLOR_VIEW_TYPE) {
            val colorVh = viewHolder as ItemSubstanceColorOptionViewHolder
            colorVh.bind(option)
        }
    }

    override fun getItemCount(): Int {
        return optionList.size
    }
}
