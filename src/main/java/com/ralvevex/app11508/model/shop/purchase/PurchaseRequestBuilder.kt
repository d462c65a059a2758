/*
 * Turns the cart products and checkout choices into one purchase request. Each setter writes one
 * field of a single shared model and returns the builder, so the calls can come in any order, and
 * build() returns model.copy(). A field whose setter is never called keeps the model's initial
 * value.
 */
package com.ralvevex.app11508.model.shop.purchase

import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app11508.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

/**
 * Collects the parts of a purchase request. Each setter returns the builder so calls can chain.
 */
class PurchaseRequestBuilder {

    /**
     * One model per builder, written by every setter. Calling a setter twice keeps only the last
     * value.
     */
    private val model = PurchaseRequestModel()

    fun setProducts(products: List<ProductModel>): PurchaseRequestBuilder {
        // Each cart product becomes a PurchaseProduct whose quantity is quantityInCart, and
        // dimensionId is null when no dimension is picked. Each picked component maps
        // selectedFreeCount to freeQuantity and selectedNotFreeCount to quantity, so 2 free and 1
        // paid give PurchaseComponent(id, 2, 1).
        model.products = ArrayList(products.map { product ->
            PurchaseProduct(product.id, product.pickedDimension?.id, product.quantityInCart,
                product.pickedComponents.map { PurchaseComponent(it.id, it.selectedFreeCount, it.selectedNotFreeCount) })
        })
        return this
    }

    fun setDelivery(delivery: PurchaseDelivery): PurchaseRequestBuilder {
        model.delivery = delivery
        return this
    }

    fun setComment(comment: String?): PurchaseRequestBuilder {
        model.comment = comment
        return this
    }

    fun setCouponCode(couponCode: String?): PurchaseRequestBuilder {
        model.couponCode = couponCode
        return this
    }

    fun setCreateAsNewClient(createAsNewClient: Boolean): PurchaseRequestBuilder {
        model.createAsNewClient = createAsNewClient
        return this
    }

    fun setPaymentType(paymentType: Int): PurchaseRequestBuilder {
        model.paymentType = paymentType
        return this
    }

    /**
     * PaymentProviderType.value() gives numbers of this kind, for example 2 for PAY_PAL.
     */
    fun setPaymentProvider(paymentProvider: Int): PurchaseRequestBuilder {
        model.paymentProvider = paymentProvider
        return this
    }

    fun build(): PurchaseRequestModel = model.copy()
}
