package com.ralvevex.app11508.model.history

import com.ralvevex.app11508.model.shop.productdetails.price.Price

/**
 * One row of GET Wish/Paginated: the wished product with its prices and pictures. wishId is the
 * page cursor, productId opens the product and deletes the wish.
 */
data class WishModel(
        val wishId: Int,
        val productId: Int,
        val name: String?,
        val prices: List<Price> = emptyList(),
        val pictures: List<String>? = null
) {

    /**
     * The first picture, or null when the product has none.
     */
    fun productPicture(): String? = pictures?.firstOrNull()
}
