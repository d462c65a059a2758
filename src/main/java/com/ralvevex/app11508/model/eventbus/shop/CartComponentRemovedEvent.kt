/*
 * Holds a nullable product and component, built directly or through the nested Builder, which
 * fills them by chained setters.
 */
package com.ralvevex.app11508.model.eventbus.shop

import com.ralvevex.app11508.model.shop.productdetails.component.Component
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel

data class CartComponentRemovedEvent(
    val product: ProductModel?,
    val component: Component?
) {
    /**
     * Any setter left uncalled leaves its field null in build(); calling one twice keeps only the
     * last value.
     */
    class Builder {
        private var product: ProductModel? = null
        private var component: Component? = null

        fun setProduct(product: ProductModel): Builder {
            this.product = product
            return this
        }

        fun setSubProduct(component: Component): Builder {
            this.component = component
            return this
        }

        fun build(): CartComponentRemovedEvent {
            return CartComponentRemovedEvent(product, component)
        }
    }
}
