/*
 * The contract between the booking confirmation screen and its presenter. The View also acts as
 * the listener for coupon buttons and the payment panel's confirm button, so those clicks reach
 * it. It shows the results the presenter reports: progress, coupon and booking outcomes, the
 * payment panel, provider errors and service updates. The Presenter takes the user's actions and
 * owns coupon application, total price text, payment and booking completion.
 */
package com.ralvevex.app11508.fragment.booking.confirm

import android.app.Activity

import androidx.annotation.StringRes

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.booking.BookingConfirmResponse
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import com.ralvevex.app11508.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11508.view.coupon.BaseCouponView

interface BookingConfirmContract {

    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener,
            BasePaymentPanelFragment.OnConfirmButtonClickListener {

        fun showConfirmButtonProgress()
        fun onRequestApplyCouponSuccess(couponModel: CouponModel)
        /**
         * Either a string resource id or a raw message may carry the error, so both are nullable.
         */
        fun onRequestApplyCouponError(@StringRes errorId: Int?, errorMsg: String?)
        fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse)
        fun onRequestBookingConfirmError(@StringRes errorId: Int?, errorMsg: String?)
        fun showPaymentPanel(totalPrice: Double, deposit: Double)
        fun showPaymentProviderError()
        fun updateServices(calendarItem: CalendarItem)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun applyBookingCoupon(couponText: String)
        abstract fun getSubstanceTotalPrice(): String
        abstract fun getBlueberryTotalPrice(): String
        abstract fun onConfirmButtonClicked(comment: String, couponCode: String)
        /**
         * The purchase response is nullable, so completion can be requested without a purchase
         * result.
         */
        abstract fun completeBooking(purchaseResponse: PurchaseResponse?)
        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        abstract fun onCashButtonClicked()
        abstract fun onCreditCardButtonClicked()
        abstract fun onPaymentTypeClicked(paymentProvider: Int)
        /**
         * Also receives the comment and coupon typed by the user, plus an isFull flag chosen on
         * the panel.
         */
        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)
    }
}
