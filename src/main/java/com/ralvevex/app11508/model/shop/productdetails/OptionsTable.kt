package com.ralvevex.app11508.model.shop.productdetails

import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11508.model.shop.productdetails.option.Option

/**
 * The product's dimensions seen as a table: each dimension is a row, each option name a column.
 * The user picks at most one value per column; the row whose values are all picked is the
 * selected dimension.
 */
class OptionsTable(private val rows: List<Dimension>) {

    enum class OptionState {
        SELECTED,
        ENABLED,
        DISABLED
    }

    /**
     * Every option name with its distinct values, in the order they first appear.
     */
    val nameToCardinal: Map<String, List<Option>> =
        rows.flatMap { it.options }.distinct().groupBy { it.name }

    private val selected = LinkedHashMap<String, Option>()

    val hasUnselectedOption: Boolean
        get() = nameToCardinal.keys.any { it !in selected }

    /**
     * The dimension with every picked value, once a value is picked in every column.
     */
    val selectedRow: Dimension?
        get() = if (hasUnselectedOption) null else rows.firstOrNull { row -> selected.values.all { it in row.options } }

    /**
     * Picks the option, or drops it when it is already picked.
     */
    fun toggleOption(option: Option) {
        if (selected[option.name] == option) {
            selected.remove(option.name)
        } else {
            selected[option.name] = option
        }
    }

    /**
     * An option is disabled when no dimension holds it together with the values picked in the
     * other columns.
     */
    fun getOptionState(option: Option): OptionState {
        if (selected[option.name] == option) return OptionState.SELECTED
        val others = selected.filterKeys { it != option.name }.values
        val available = rows.any { row -> option in row.options && others.all { it in row.options } }
        return if (available) OptionState.ENABLED else OptionState.DISABLED
    }
}
