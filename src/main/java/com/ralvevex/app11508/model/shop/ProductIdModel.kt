package com.ralvevex.app11508.model.shop

/**
 * Body of the add-to-wish-list request.
 */
data class ProductIdModel(val productId: Int)
