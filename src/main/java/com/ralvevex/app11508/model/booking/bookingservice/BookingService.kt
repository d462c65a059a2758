package com.ralvevex.app11508.model.booking.bookingservice

import android.os.Parcelable
import com.ralvevex.app11508.model.booking.AdditionalService
import com.ralvevex.app11508.model.shop.coupon.Discount
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A bookable service of GET v2/appointments. duration is in minutes; prices and deposits hold one
 * value per currency. couponDiscounts is filled on the confirm screen once a coupon applies to
 * this service.
 */
@Parcelize
data class BookingService(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val image: String? = null,
    val duration: Int = 0,
    val prices: List<Price> = emptyList(),
    val deposits: List<Price> = emptyList(),
    val isGroupAppointment: Boolean = false,
    val additionalServices: List<AdditionalService> = emptyList(),
    var couponDiscounts: List<Discount>? = null
) : Parcelable
