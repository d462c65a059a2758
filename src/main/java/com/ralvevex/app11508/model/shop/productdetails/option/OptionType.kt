package com.ralvevex.app11508.model.shop.productdetails.option

/**
 * Kind of a product option. COLOR values are colour strings such as "#ff0000"; every other kind
 * is shown as text.
 */
enum class OptionType {
    SIZE,
    WEIGHT,
    VOLUME,
    WIDTH,
    HEIGHT,
    DIAGONAL,
    LENGTH,
    CUSTOM,
    COLOR
}
