/*
 * Holds a product proposed beside another product. It fills BaseProductModel's abstract price,
 * discount and dimension fields, so price(), discountedPrice() and the dimension checks come from
 * that base class; pickedDimension is its only mutable field.
 */
package com.ralvevex.app11508.model.shop.productdetails.additionalproduct

import com.ralvevex.app11508.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A product proposed on another product's details screen (an additional product or a product of
 * the same set).
 */
@Parcelize
data class AdditionalProduct(
    val productId: Int = 0,
    val productName: String? = null,
    val imageName: String? = null,
    override val prices: List<Price> = emptyList(),
    override val discountPrices: List<Price> = emptyList(),
    override val isDiscount: Boolean = false,
    override val discount: Double = 0.0,
    override val dimensions: ArrayList<Dimension>? = null,
    override var pickedDimension: Dimension? = null
) : BaseProductModel()

/**
 * Unlike ProductModel, which takes its first file's image, this returns the single imageName, or
 * null when there is none.
 */
fun AdditionalProduct.productPicture(): String? = imageName
