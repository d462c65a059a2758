/*
 * Wraps each shop endpoint of ShopApi in a callback-style method that a screen can call with its
 * own coroutine context. Each method builds the request from its arguments and hands it to
 * runAsync or runWithoutResultAsync, together with the context, the caller's success and failure
 * callbacks and the TokenErrorHandler shared by every call. Calls that return data use runAsync
 * with an onSuccess that takes the typed result. Wishlist changes and purchase deletion use
 * runWithoutResultAsync, whose onSuccess takes nothing. Failures are reported to onFailed as an
 * Int and an optional message. The class keeps no state of its own, so the calls need no
 * particular order.
 */
package com.ralvevex.app11508.component.network.repository

import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.ShopApi
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.shop.ProductIdModel
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11508.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class ShopRepository(private val shopApi: ShopApi, private val tokenErrorHandler: TokenErrorHandler) {

    fun getShopCategories(parentId: Int?, coroutineContext: CoroutineContext, onSuccess: (List<ShopCategoryModel>) -> Unit,
                          onFailed: (Int, message: String?) -> Unit) {
        // A null parentId is sent as an empty string rather than the text "null"; a parentId of 5
        // is sent as "5".
        runAsync(shopApi.getShopCategories(parentId?.toString() ?: ""), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getShopCategoryProducts(categoryId: Int, lastItemId: Int?, coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<ProductModel>) -> Unit, onFailed: (Int, message: String?) -> Unit) {
        // lastItemId is forwarded unchanged, null included, and the page comes back wrapped in a
        // PaginationResponse.
        runAsync(shopApi.getShopCategoryProducts(categoryId, lastItemId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getProductInfo(productId: Int, coroutineContext: CoroutineContext,
                       onSuccess: (ProductModel) -> Unit, onFailed: (Int, message: String?) -> Unit) {
        runAsync(shopApi.getProductInfo(productId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun addProductToWishlist(model: ProductIdModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                             onFailed: (Int, message: String?) -> Unit) {
        // No response body reaches the caller: onSuccess takes no arguments, so the caller only
        // learns that the change succeeded.
        runWithoutResultAsync(shopApi.addProductToWishlist(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteProductFromWishlist(productId: Int, coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                                  onFailed: (Int, message: String?) -> Unit) {
        runWithoutResultAsync(shopApi.deleteProductFromWishlist(productId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deletePurchase(purchaseId: Int, coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                       onFailed: (Int, message: String?) -> Unit) {
        runWithoutResultAsync(shopApi.deletePurchase(purchaseId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getCouponDiscount(couponCode: String, productIds: List<Int>, coroutineContext: CoroutineContext,
                          onSuccess: (CouponModel) -> Unit, onFailed: (Int, message: String?) -> Unit) {
        // The coupon code is sent with the product ids it should apply to; an empty list is
        // forwarded as it is.
        runAsync(shopApi.getCouponDiscount(couponCode, productIds), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun makePurchase(requestModel: PurchaseRequestModel, coroutineContext: CoroutineContext,
                     onSuccess: (PurchaseResponse) -> Unit, onFailed: (Int, message: String?) -> Unit) {
        runAsync(shopApi.makePurchase(requestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
