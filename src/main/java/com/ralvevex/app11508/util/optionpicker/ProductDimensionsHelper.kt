package com.ralvevex.app11508.util.optionpicker

import com.ralvevex.app11508.model.shop.DimensionsModel
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11508.model.shop.productdetails.option.Option
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel

/**
 * One model per option name found in the product's dimensions, each with its distinct values.
 * The value of that name among selectedOptions, if any, is marked as selected.
 */
fun ProductModel.getDimensionsModels(selectedOptions: List<Option>): List<DimensionsModel> {
    return dimensions.orEmpty()
            .flatMap { it.options }
            .distinct()
            .groupBy { it.name }
            .map { (title, values) -> DimensionsModel(title, values, selectedOptions.firstOrNull { it.name == title }) }
}

/**
 * The dimension that holds every one of the selected options, or null when none does.
 */
fun ProductModel.getDimensionByOption(selectedOptions: List<Option>): Dimension? {
    return dimensions.orEmpty().firstOrNull { it.options.containsAll(selectedOptions) }
}
