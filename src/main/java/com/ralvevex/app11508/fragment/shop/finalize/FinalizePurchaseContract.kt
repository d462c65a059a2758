/*
 * Pairs the checkout screen with its presenter. The presenter runs coupon, feedback, discount and
 * purchase requests, and the view gets one success callback per request. There are error callbacks
 * for coupons, feedback questions and purchases, but none for discounted products. runPayment
 * takes a PurchaseResponse, the same type that onRequestMakePurchaseSuccess delivers.
 */
package com.ralvevex.app11508.fragment.shop.finalize

import android.app.Activity

import androidx.annotation.StringRes

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import com.ralvevex.app11508.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11508.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app11508.view.coupon.BaseCouponView

interface FinalizePurchaseContract {

    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener {
        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)

        /**
         * Either argument may be null, so an error can arrive as a string resource, a ready
         * message, both or neither; the other two error callbacks have the same shape.
         */
        fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)

        fun onRequestFeedbackQuestionsError(@StringRes errorId: Int?, errorMsg: String?)

        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)

        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)

        fun onRequestMakePurchaseError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * The product list may be null, but the coupon must be present.
         */
        internal abstract fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel)

        internal abstract fun requestCouponDiscount(couponText: String, products: List<ProductModel>)

        internal abstract fun requestFeedbackQuestions(feedbackType: FeedbackTarget)

        /**
         * Needs an Activity and the MenuController as well as the response.
         */
        internal abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)

        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)
    }
}
