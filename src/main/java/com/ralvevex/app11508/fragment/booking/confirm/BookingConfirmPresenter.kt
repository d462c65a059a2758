/*
 * Drives the booking confirmation screen by recording the chosen payment type and provider, then
 * sending a confirm request built from the current calendar item. Cash confirms at once. Credit
 * card first opens a payment panel showing the total and the deposit, and the panel's confirm
 * sends the request with the user's full or partial choice. Applying a coupon replaces
 * calendarItem with services that carry coupon discounts and pushes the result to the view.
 * completeBooking then routes either to web payment or to the normal completion path.
 */
package com.ralvevex.app11508.fragment.booking.confirm

import android.app.Activity

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.activity.menu.PaymentCompletionHelper
import com.ralvevex.app11508.model.booking.AppointmentType
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11508.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app11508.model.booking.payment.PaymentType
import com.ralvevex.app11508.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app11508.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import com.ralvevex.app11508.model.shop.coupon.Discount
import com.ralvevex.app11508.model.shop.purchase.PaymentProviderType
import com.ralvevex.app11508.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11508.util.getBookingServiceDuration
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.extension.currentCurrency

import timber.log.Timber

class BookingConfirmPresenter(
    private val view: BookingConfirmContract.View,
    private val menuController: MenuController,
    private var calendarItem: CalendarItem,
    private val selectedStaffId: Int
) : BookingConfirmContract.Presenter() {

    private val bookingRepository = menuController.bookingRepository

    /**
     * Set only by the cash and credit card handlers, so one of them must run before
     * onConfirmButtonClicked or onPanelConfirmButtonClicked; reading it earlier throws because it
     * is lateinit.
     */
    private lateinit var paymentType: PaymentType
    /**
     * -1 means no provider chosen. The credit card path rejects any negative value, but the cash
     * path sends whatever is stored, -1 included.
     */
    private var paymentProvider = -1

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    /**
     * An empty coupon code is sent as null rather than as an empty string.
     */
    override fun onConfirmButtonClicked(comment: String, couponCode: String) {
        when (paymentType) {
            PaymentType.CASH -> {
                view.showConfirmButtonProgress()
                confirmBooking(comment, if (couponCode.isEmpty()) null else couponCode, true)
            }
            PaymentType.CREDIT_CARD -> {
                if (paymentProvider < 0) { view.showPaymentProviderError(); return }
                // No request is sent here. The panel's choice comes back through
                // onPanelConfirmButtonClicked, which passes isFull on to the request.
                view.showPaymentPanel(calculateTotalPrice(), calculateDeposit())
            }
        }
    }

    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, if (coupon.isEmpty()) null else coupon, isFull)
    }

    private fun confirmBooking(comment: String, coupon: String?, isFull: Boolean) {
        Timber.d("confirmBooking")
        // The appointment type comes from the first service only, and first() throws if the item
        // has no services.
        val appointmentType = if (calendarItem.services.first().isGroupAppointment)
            AppointmentType.Group else AppointmentType.Individual
        val paymentInfo = BookingPaymentInfo(paymentType,
            menuController.currency.id,
            isFull,
            paymentProvider)

        val services = calendarItem.services
        val staffs = calendarItem.staffs
        val times = calendarItem.times
        // Services, staffs and times are paired by position, so staffs and times must be at least
        // as long as services.
        val confirmModels = services.mapIndexed { index, service ->
            // No staff is sent when nothing was selected and the item has a single staff
            val staffId = if (selectedStaffId != NO_SELECTED_STAFF_ID || calendarItem.staffs.size != 1) {
                staffs[index].id
            } else {
                null
            }
            BookingConfirmModel(service.id, staffId, times[index])
        }
        val requestModel = BookingConfirmRequestModel(appointmentType, comment,
            coupon, paymentInfo, confirmModels)

        bookingRepository.confirmBooking(requestModel,
                coroutineContext = coroutineContext,
                onSuccess = { view.onRequestBookingConfirmSuccess(it) },
                onFailed = { code, message -> view.onRequestBookingConfirmError(code, message)})
    }

    override fun applyBookingCoupon(couponText: String) {
        val serviceIds = calendarItem.services.map { it.id }
        bookingRepository.applyBookingCoupon(couponText, serviceIds,
                coroutineContext = coroutineContext,
                onSuccess = {
                    view.onRequestApplyCouponSuccess(it)
                    findDiscountedServices(it)
                },
                onFailed = { code, message -> view.onRequestApplyCouponError(code, message) })
    }

    /**
     * Each listed provider type opens the web payment screen at the response's redirect URL. A
     * provider type not listed leads to no action.
     */
    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD, PaymentProviderType.PAY_PAL,
                PaymentProviderType.NONE, PaymentProviderType.VISA,
                PaymentProviderType.LIQ_PAY -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            }
        }
    }

    /**
     * Adds, for each service that has prices, its final price in the current currency. A service
     * with prices but none in that currency adds 0.0, so final prices of 50.0 and 30.0 give 80.0.
     */
    private fun calculateTotalPrice(): Double {
        val sum = calendarItem.services.filter { it.prices.isNotEmpty() }.sumByDouble {
            it.calculateFinalPrices().find { finalPrice ->
                finalPrice.currencyId == menuController.currentCurrency().id
            }?.value ?: DEFAULT_PRICE_VALUE
        }
        return sum
    }

    /**
     * Follows the same rule as the total but reads the raw deposits, so a service with no deposit
     * in the current currency adds 0.0.
     */
    private fun calculateDeposit(): Double {
        val sum = calendarItem.services.filter { it.deposits.isNotEmpty() }.sumByDouble {
            it.deposits.find { deposit ->
                deposit.currencyId == menuController.currentCurrency().id
            }?.value ?: DEFAULT_PRICE_VALUE
        }
        return sum
    }

    /**
     * The discounts are set on the existing service objects. The copy then replaces calendarItem,
     * so later totals and confirm requests use the updated item.
     */
    private fun findDiscountedServices(couponModel: CouponModel) {
        val resultServices = ArrayList<BookingService>()
        calendarItem.services.forEach {
            val discountedService = tryApplyServiceDiscount(it, couponModel)
            resultServices.add(discountedService)
        }
        calendarItem = calendarItem.copy(services = resultServices)
        view.updateServices(calendarItem)
    }

    /**
     * Only services whose id appears in the coupon's applicantIds get discounts. Every other
     * service is returned unchanged.
     */
    private fun tryApplyServiceDiscount(bookingService: BookingService, couponModel: CouponModel): BookingService {
        if (couponModel.applicantIds.contains(bookingService.id)) {
            bookingService.couponDiscounts = if (couponModel.percentDiscountAmount != null) {
                calculateDiscountByPercent(bookingService, couponModel)
                        ?: calculateDiscountByPriceValue(bookingService, couponModel)
            } else {
                calculateDiscountByPriceValue(bookingService, couponModel)
            }
        }
        return bookingService
    }

    private fun calculateDiscountByPercent(bookingService: BookingService, couponModel: CouponModel): List<Discount>? {
        return bookingService.prices.map {
            val percent = couponModel.percentDiscountAmount ?: 0
            // For a price of 200.0 and a 15 percent coupon, this gives 200.0 / 100 * 15 = 30.0 in
            // that price's currency.
            val discountAmount = it.value / 100 * percent
            Discount(it.currencyId, discountAmount)
        }
    }

    private fun calculateDiscountByPriceValue(bookingService: BookingService, couponModel: CouponModel): List<Discount>? {
        // Produces one Discount for each of the service's prices, keeping the currency order of
        // prices.
        return bookingService.prices.map {
            val id = it.currencyId
            // A currency the coupon has no discount in gets none.
            Discount(id, couponModel.discounts.firstOrNull { it.currencyId == id }?.value ?: 0.0)
        }
    }

    override fun getBlueberryTotalPrice(): String {
        val priceValue = calculateTotalPrice()
        // The result is the formatted duration sum, then " / ", then the formatted total. For
        // example, services of 30 and 45 give a duration of 75 followed by the price.
        val durationSum = calendarItem.services.sumBy { it.duration }
        return getBookingServiceDuration(menuController.activity, durationSum) +
                " / " + formatPrice(menuController.currentCurrency(), priceValue)
    }

    override fun getSubstanceTotalPrice(): String {
        return formatPrice(menuController.currentCurrency(), calculateTotalPrice())
    }

    /**
     * A null response, or one with neither a redirect URL nor parameters, goes straight to booking
     * completion. Otherwise payment runs first.
     */
    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        if (purchaseResponse != null &&
            (!purchaseResponse.redirectUrl.isNullOrEmpty() ||
                    !purchaseResponse.parameters.isNullOrEmpty())) {
            runPayment(menuController.activity, menuController, purchaseResponse)
            return
        }
        PaymentCompletionHelper.onBookingCompleted(menuController)
    }

    companion object {
        private const val DEFAULT_PRICE_VALUE = 0.0
        /**
         * Matches the selectedStaffId value that means no staff was picked.
         */
        private const val NO_SELECTED_STAFF_ID = -1
    }
}
