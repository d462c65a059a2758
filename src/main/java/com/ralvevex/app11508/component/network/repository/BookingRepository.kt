/*
 * Wraps each BookingApi endpoint either in a callback method or in a method that returns the API
 * result unchanged. A callback method passes the API call's result, the caller's coroutine
 * context, onSuccess, onFailed and the shared tokenErrorHandler to runAsync, or to
 * runWithoutResultAsync when success carries no value. The class keeps no state between calls, so
 * it imposes no call order. Every argument goes to bookingApi as given, with no checks or defaults
 * added here.
 */
package com.ralvevex.app11508.component.network.repository

import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.BookingApi
import com.ralvevex.app11508.model.booking.Appointment
import com.ralvevex.app11508.model.booking.BookingCategory
import com.ralvevex.app11508.model.booking.BookingConfirmResponse
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app11508.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app11508.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app11508.model.booking.single.DefaultCalendar
import com.ralvevex.app11508.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * Both dependencies come in through the constructor. tokenErrorHandler goes only to the callback
 * methods, never to the direct-return ones.
 */
class BookingRepository(private val bookingApi: BookingApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Kotlin evaluates bookingApi.declineBooking(referenceNumber) as an argument, so the API
     * method runs when declineBooking is called, before runWithoutResultAsync receives its result.
     */
    fun declineBooking(referenceNumber: String, coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) = runWithoutResultAsync(bookingApi.declineBooking(referenceNumber),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * runAsync hands onSuccess the List of BookingCategory, and onFailed receives an Int and a
     * String.
     */
    fun getBookingCategories(coroutineContext: CoroutineContext,
                             onSuccess: (List<BookingCategory>) -> Unit,
                             onFailed: (Int, String) -> Unit) = runAsync(bookingApi.bookingCategories(),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * categoryId is forwarded as given, with no range or zero check in this method.
     */
    fun getBookingServices(categoryId: Int, coroutineContext: CoroutineContext,
                           onSuccess: (List<BookingService>) -> Unit,
                           onFailed: (Int, String) -> Unit) = runAsync(bookingApi.getBookingServices(categoryId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Same pattern as above, but onSuccess receives a single Appointment rather than a list.
     */
    fun getAppointment(serviceId: Int, coroutineContext: CoroutineContext,
                       onSuccess: (Appointment) -> Unit,
                       onFailed: (Int, String) -> Unit) = runAsync(bookingApi.getAppointment(serviceId),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Returns bookingApi's result directly, with no coroutine context, callbacks or
     * tokenErrorHandler. The caller must consume that result and handle any failure itself.
     */
    fun getRecommendedDates(serviceId: Int,
                            requestModel: SuggestedDatesRequestModel) = bookingApi.getRecommendedDates(serviceId, requestModel)

    /**
     * Direct-return overload: Kotlin picks it when only serviceId and calendarRequestModel are
     * passed.
     */
    fun getCalendar(serviceId: Int,
                    calendarRequestModel: CalendarRequestModel) = bookingApi.getCalendar(serviceId, calendarRequestModel)

    /**
     * Callback overload of getCalendar. It sends the same two arguments to bookingApi.getCalendar
     * and differs only in letting runAsync deliver the DefaultCalendar.
     */
    fun getCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel, coroutineContext: CoroutineContext,
                    onSuccess: (DefaultCalendar) -> Unit,
                    onFailed: (Int, String) -> Unit) = runAsync(bookingApi.getCalendar(serviceId, calendarRequestModel),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Direct-return counterpart of the callback getSuggestedCalendar, and it also bypasses
     * tokenErrorHandler.
     */
    fun getSuggestedCalendar(serviceId: Int,
                             calendarRequestModel: CalendarRequestModel) = bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)

    /**
     * Wraps the same bookingApi.getSuggestedCalendar call as the overload above, delivering a
     * SuggestedCalendar to onSuccess.
     */
    fun getSuggestedCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel, coroutineContext: CoroutineContext,
                             onSuccess: (SuggestedCalendar) -> Unit,
                             onFailed: (Int, String) -> Unit) = runAsync(bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * The whole request model is forwarded unchanged, and onSuccess receives a
     * BookingConfirmResponse.
     */
    fun confirmBooking(bookingConfirmRequestModel: BookingConfirmRequestModel, coroutineContext: CoroutineContext,
                       onSuccess: (BookingConfirmResponse) -> Unit,
                       onFailed: (Int, String) -> Unit) = runAsync(bookingApi.confirmBooking(bookingConfirmRequestModel),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * couponCode and servicesIds go through unchecked, so an empty code or empty list still
     * reaches bookingApi.applyBookingCoupon. The result is delivered as a CouponModel.
     */
    fun applyBookingCoupon(couponCode: String, servicesIds: List<Int>, coroutineContext: CoroutineContext,
                           onSuccess: (CouponModel) -> Unit,
                           onFailed: (Int, String) -> Unit) = runAsync(bookingApi.applyBookingCoupon(couponCode, servicesIds),
            coroutineContext, onSuccess, onFailed, tokenErrorHandler)



}
