package com.ralvevex.app11508.model.shop.productdetails.option

/**
 * How an option value is drawn in the picker.
 */
enum class PickerValueState {
    SELECTED,
    UNSELECTED,
    DISABLE
}
