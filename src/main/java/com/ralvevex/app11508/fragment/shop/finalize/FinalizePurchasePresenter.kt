/*
 * Finalizes a shop purchase by passing feedback, coupon and purchase requests to repositories and
 * delivering results to view callbacks. It also works out coupon discounts locally:
 * getDiscountedProducts prices each coupon product through getDiscountedProduct, which uses a
 * percentage or falls back to getDiscountedPrice for a fixed amount. All prices use the currency
 * id read once at construction.
 */
package com.ralvevex.app11508.fragment.shop.finalize

import android.app.Activity

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import com.ralvevex.app11508.model.shop.coupon.Discount
import com.ralvevex.app11508.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.purchase.PaymentProviderType
import com.ralvevex.app11508.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11508.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import timber.log.Timber

class FinalizePurchasePresenter(private val view: FinalizePurchaseContract.View, menuController: MenuController) : FinalizePurchaseContract.Presenter() {

    private val shopRepository = menuController.shopRepository
    private val feedbackRepository = menuController.feedbackRepository
    /**
     * Captured once, so a currency change after construction is not reflected in discount
     * calculations.
     */
    private val currencyId = menuController.currency.id

    /**
     * Every listed provider type opens the web payment screen, so redirectUrl must be non-null
     * here or the assertion throws.
     */
    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.NONE,
            PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY -> menuController.navigationController.goWebPayment(response.redirectUrl!!, true)
        }
    }

    /**
     * Walks the coupon's applicant ids rather than the products, so ids with no matching product
     * are skipped and a repeated id is counted twice; a null product list reports an empty list
     * and a total of 0.0.
     */
    override fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel) {
        val productIds = couponModel.applicantIds
        val discountedProducts = mutableListOf<DiscountedProductModel>()
        var totalDiscountAmount = 0.0
        productIds.forEach { productId ->
            productModels?.find { productId == it.id }?.let {
                val discountedProduct = getDiscountedProduct(it, couponModel)
                discountedProducts.add(discountedProduct)
                // Accumulates the saving, e.g. 200 reduced to 170 adds 30.
                totalDiscountAmount += (discountedProduct.oldPrice - discountedProduct.newPrice)
            }
        }

        view.onGetDiscountedProductsSuccess(discountedProducts, totalDiscountAmount)
    }

    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel): DiscountedProductModel {
        val oldPrice = productModel.totalPrice(currencyId)
        var newPrice = 0.0
        // A percentage takes priority over money discounts, e.g. 200 at 15 percent gives 200 - 30
        // = 170.
        couponModel.percentDiscountAmount?.let {
            // discount in percentage
            newPrice = oldPrice - (oldPrice * it / 100)
        } ?: run {
            // discount in money
            newPrice = getDiscountedPrice(couponModel.discounts, oldPrice, currencyId)
        }
        return DiscountedProductModel(productModel.name, newPrice, oldPrice)
    }

    /**
     * Uses only the discount whose currency matches; with no match the price is returned
     * unchanged.
     */
    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int): Double {
        val discount = discounts.find { currencyId == it.currencyId }
        var newPrice = oldPrice
        discount?.let {
            newPrice = oldPrice - it.value
            // Clamps to zero, so 50 minus a discount of 80 gives 0.0 rather than -30; the negated
            // comparison also turns NaN into 0.0.
            if (!(newPrice > 0)) {
                newPrice = 0.0
            }
        }

        return newPrice
    }

    override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) = feedbackRepository.getQuestions(feedbackType, coroutineContext, view::onRequestFeedbackQuestionsSuccess, view::onRequestFeedbackQuestionsError)

    /**
     * Sends the ids of all cart products, not only the coupon's applicants; the response arrives
     * through the view callbacks.
     */
    override fun requestCouponDiscount(couponText: String, products: List<ProductModel>) = shopRepository.getCouponDiscount(couponText, getProductIds(products), coroutineContext, view::onRequestCouponDiscountSuccess, view::onRequestCouponDiscountError)

    private fun getProductIds(productModels: List<ProductModel>): List<Int> {
        return productModels.map { it.id }
    }

    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        shopRepository.makePurchase(requestModel, coroutineContext, view::onRequestMakePurchaseSuccess, view::onRequestMakePurchaseError)
    }
}
