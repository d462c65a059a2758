/*
 * Wraps one ProductModel; data-class equality and hashCode compare that product.
 */
package com.ralvevex.app11508.model.eventbus.shop

import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel

data class WishButtonClickedEvent(val product: ProductModel)
