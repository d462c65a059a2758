/*
 * Shows a product's option groups as one flat RecyclerView list, with each group title row
 * followed by that group's option rows drawn as text or color buttons. The init block builds the
 * flat index once from optionsTable, and getItemViewType and onBindViewHolder both read it by
 * position. Selection state lives only in optionsTable: a click toggles the option there, and each
 * bind asks it for the option's current state.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.productdetails.OptionsTable
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11508.model.shop.productdetails.option.Option
import com.ralvevex.app11508.model.shop.productdetails.option.OptionType
import com.ralvevex.app11508.util.dp2px
import com.ralvevex.app11508.util.extension.android.inflate

class ProductOptionsAdapter(
    private val optionsTable: OptionsTable,
    menuController: MenuController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; the lazy color lists below read its context, so they must
     * not be touched before the adapter is attached.
     */
    private lateinit var recyclerView: RecyclerView
    val selectedDimension: Dimension?
        get() = optionsTable.selectedRow

    val hasUnselectedOption: Boolean
        get() = optionsTable.hasUnselectedOption

    var maxSpanCount: Int = 0

    /**
     * Built on first use by an option holder, once per adapter, and shared by every text and color
     * holder.
     */
    private val backgroundColors: ColorStateList by lazy { menuController.shopTemplate.createProductOptionBackgroundColors(recyclerView.context, menuController) }
    private val textColors: ColorStateList by lazy { menuController.shopTemplate.createProductOptionTextColors(recyclerView.context, menuController) }
    private val optionFont: Int = menuController.shopTemplate.getTextOptionFont()
    private val titleFont: Int = menuController.shopTemplate.getOptionTitleFont()
    private val titleMarginTopDp: Int = menuController.shopTemplate.getOptionTitleMarginTopDp()

    /**
     * Rebinding the whole list, not only the clicked row, lets every row pick up its state from
     * optionsTable again after the toggle.
     */
    private val onItemClickListener: (Option) -> Unit = { option ->
        optionsTable.toggleOption(option)
        notifyDataSetChanged()
    }

    private val titles: MutableList<String>
    // A null entry marks a group title, followed by that group's options
    private val indexToOption: MutableList<Option?>

    /**
     * Example: keys Size and Color sort to Color, Size; with two color options and three sizes the
     * list becomes null, c1, c2, null, s1, s2, s3, giving seven items with titles at positions 0
     * and 3. The sort is plain case-sensitive String order.
     */
    init {
        titles = ArrayList(optionsTable.nameToCardinal.keys)
        titles.sort()
        indexToOption = ArrayList()
        for (title in titles) {
            indexToOption.add(null)
            indexToOption.addAll(optionsTable.nameToCardinal.getValue(title))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TITLE -> {
                // The layout root must be a TextView whose layout params are margin params, or the
                // casts throw.
                val root = parent.inflate(R.layout.item_product_option_group_title) as TextView
                root.typeface = ResourcesCompat.getFont(parent.context, titleFont)
                (root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dp2px(parent.resources, titleMarginTopDp)
                return TitleViewHolder(root)
            }

            OPTION_TEXT -> {
                val textOptionButton: TextView = createTextOptionView(parent)
                return TextViewHolder(textOptionButton, backgroundColors, textColors, onItemClickListener)
            }

            OPTION_COLOR -> {
                val colorOptionButton: View = parent.inflate(R.layout.item_product_option_color)
                return ColorViewHolder(colorOptionButton, backgroundColors, onItemClickListener)
            }

            else -> throw IllegalArgumentException("Illegal viewType=$viewType")
        }
    }

    fun createTextOptionView(parent: ViewGroup): TextView {
        val root = parent.inflate(R.layout.item_product_option_text) as TextView
        root.typeface = ResourcesCompat.getFont(parent.context, optionFont)
        return root
    }

    override fun getItemCount(): Int {
        return indexToOption.size
    }

    /**
     * Null entries are titles; COLOR options get the color holder and every other type the text
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        val option: Option? = indexToOption[position]
        if (option == null) {
            return TITLE
        }
        return if (option.type === OptionType.COLOR) {
            OPTION_COLOR
        } else {
            if (option.type !== OptionType.COLOR) {
                OPTION_TEXT
            } else {
                throw IllegalStateException()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option: Option? = indexToOption[position]
        when (holder) {
            is TitleViewHolder -> {
                // The title text is the name of the first option after this title, so each group
                // must hold at least one option.
                holder.bind(indexToOption[position + 1]!!.name)
            }
            is ItemViewHolder -> {
                holder.bind(option!!, optionsTable.getOptionState(option))
            }
        }
    }

    /**
     * Returns null at title positions.
     */
    fun getItem(position: Int): Option? {
        return indexToOption[position]
    }

    companion object {
        const val TITLE = 0
        const val OPTION_TEXT = 1
        const val OPTION_COLOR = 2
    }
}
