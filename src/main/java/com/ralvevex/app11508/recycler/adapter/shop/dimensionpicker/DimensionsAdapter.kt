package com.ralvevex.app11508.recycler.adapter.shop.dimensionpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.model.shop.DimensionsModel
import com.ralvevex.app11508.model.shop.productdetails.option.Option
import com.ralvevex.app11508.model.shop.productdetails.option.OptionType
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11508.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

/**
 * Shows the option values of the picked dimension, colour values as swatches and the rest as
 * text, in the holders of the shop template.
 */
class DimensionsAdapter(private val shopTemplate: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val options = ArrayList<Option>()

    /**
     * The values currently picked, one per option name.
     */
    val selectedOptions = ArrayList<Option>()

    fun addAll(options: List<Option>) {
        this.options.clear()
        this.options.addAll(options)
        notifyDataSetChanged()
    }

    /**
     * Takes the selected value of each model as the picked values; redraws when notify is true.
     */
    fun setPreviousSelectedOptions(dimensionsModels: List<DimensionsModel>, notify: Boolean) {
        selectedOptions.clear()
        selectedOptions.addAll(dimensionsModels.mapNotNull { it.selectedOption })
        if (notify) {
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (options[position].type == OptionType.COLOR) COLOR_VIEW_TYPE else TEXT_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == COLOR_VIEW_TYPE) {
            shopTemplate.getDimensionColorViewHolder(inflater, parent)
        } else {
            shopTemplate.getDimensionTextViewHolder(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = options[position]
        (holder as BaseDimensionViewHolder).bind(option, option in selectedOptions)
    }

    override fun getItemCount(): Int = options.size

    companion object {
        private const val TEXT_VIEW_TYPE = 0
        private const val COLOR_VIEW_TYPE = 1
    }
}
