package com.ralvevex.app11508.model.shop

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A shop category as the server lists it. A category with sub-categories opens another category
 * list; one without opens its product list.
 */
@Parcelize
data class ShopCategoryModel(
    val id: Int = 0,
    val name: String = "",
    val imageName: String? = null,
    val subCategoriesCount: Int = 0
) : Parcelable {

    fun isAnySubCategory(): Boolean = subCategoriesCount > 0
}
