/*
 * Describes the booking flow's HTTP calls: listing categories and services, reading one
 * appointment, requesting calendars and recommended dates for an appointment, applying a coupon,
 * confirming bookings and deleting one by reference number. The calendar and date lookups are
 * POSTs, so their request models travel as a serialized body rather than in the query string.
 * Every method returns a Deferred that a coroutine awaits.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.booking.Appointment
import com.ralvevex.app11508.model.booking.BookingCategory
import com.ralvevex.app11508.model.booking.BookingConfirmResponse
import com.ralvevex.app11508.model.booking.RecommendedDate
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app11508.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app11508.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app11508.model.booking.single.DefaultCalendar
import com.ralvevex.app11508.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app11508.model.shop.coupon.CouponModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {
    @GET("v2/appointments")
    fun getBookingServices(@Query("categoryId") categoryId: Int): Deferred<List<BookingService>>

    /**
     * Although the parameter is named serviceId, its value fills the appointmentId path segment;
     * the calendar and date methods below follow the same pattern.
     */
    @GET("v2/appointments/{appointmentId}")
    fun getAppointment(@Path("appointmentId") serviceId:Int): Deferred<Appointment>

    @GET("v2/categories")
    fun bookingCategories(): Deferred<List<BookingCategory>>

    @POST("v2/calendar/{appointmentId}")
    fun getCalendar(@Path("appointmentId") serviceId: Int, @Body calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar>

    @POST("v2/calendar/{appointmentId}/dates")
    fun getRecommendedDates(@Path("appointmentId") serviceId: Int, @Body suggestedDatesRequestModel:SuggestedDatesRequestModel) :Deferred<List<RecommendedDate>>

    /**
     * The coupon code goes in the query string while the list of ids is serialized as the body, so
     * a code with ids [3, 7] becomes one request carrying both.
     */
    @POST("Coupon/booking")
    fun applyBookingCoupon(@Query("couponCode") couponCode: String, @Body servicesIds: List<Int>): Deferred<CouponModel>

    @POST("v2/calendar/{appointmentId}/suggested")
    fun getSuggestedCalendar(@Path("appointmentId") serviceId: Int, @Body calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar>

    @POST("v2/bookings/CreateBookingsWithInfo")
    fun confirmBooking(@Body bookingConfirmRequestModel: BookingConfirmRequestModel): Deferred<BookingConfirmResponse>

    /**
     * The reference number is a String inserted into the path, and Retrofit percent-encodes
     * characters such as spaces or slashes by default.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    fun declineBooking(@Path("referenceNumber") referenceNumber:String): Deferred<ResponseBody>
}
