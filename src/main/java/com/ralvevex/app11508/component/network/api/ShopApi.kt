/*
 * Declares the Retrofit endpoints for the shop: category lists, paged products by category,
 * product details, adding and removing wishes, creating and deleting purchases, and coupon lookup.
 * Each method returns a Deferred the caller awaits, and calls whose reply is not parsed return a
 * ResponseBody.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.shop.ProductIdModel
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11508.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {

    @GET("CategoryProduct/app/{parentId}")
    fun getShopCategories(@Path("parentId") parentId: String): Deferred<List<ShopCategoryModel>>

    /**
     * Paging is driven by lastItemId, which is sent under the query name id; either argument is
     * omitted from the URL when null.
     */
    @GET("v2/Product/App/ByCategory")
    fun getShopCategoryProducts(
        @Query("categoryId") categoryId: Int?,
        @Query("id") lastItemId: Int?
    ): Deferred<PaginationResponse<ProductModel>>

    @GET("v2/Product/App/{id}")
    fun getProductInfo(@Path("id") productId: Int): Deferred<ProductModel>

    @POST("Wish")
    fun addProductToWishlist(@Body model: ProductIdModel): Deferred<ResponseBody>

    @DELETE("Wish/{id}")
    fun deleteProductFromWishlist(@Path("id") productId: Int): Deferred<ResponseBody>

    /**
     * Unlike deleteProductFromWishlist, which puts its id in the path, this DELETE carries the
     * purchase id as a query parameter.
     */
    @DELETE("Purchase")
    fun deletePurchase(@Query("purchaseId") purchaseId: Int): Deferred<ResponseBody>

    @POST("v2/Purchase/Create")
    fun makePurchase(@Body model: PurchaseRequestModel): Deferred<PurchaseResponse>

    /**
     * The coupon code goes in the query string while the list of product ids is serialised as the
     * POST body.
     */
    @POST("Coupon/shop")
    fun getCouponDiscount(@Query("couponCode") couponCode: String, @Body productIds: List<Int>): Deferred<CouponModel>
}
