package com.ralvevex.app11508.model.shop

import com.ralvevex.app11508.model.shop.productdetails.option.Option

/**
 * One option group of a product (for example "Size"): its title, the values found in the
 * product's dimensions, and the value currently selected, if any.
 */
data class DimensionsModel(
    val title: String,
    val values: List<Option>,
    val selectedOption: Option?
)
