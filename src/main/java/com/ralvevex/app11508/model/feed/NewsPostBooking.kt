package com.ralvevex.app11508.model.feed

import android.os.Parcelable
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * Booking service advertised by a post. appointmentId is the service to open in the booking
 * calendar; duration is in minutes.
 */
@Parcelize
data class NewsPostBooking(
    val appointmentId: Int? = null,
    val imageName: String? = null,
    val description: String? = null,
    val duration: Int? = null,
    val prices: List<Price>? = null,
    val isDeleted: Boolean = false
) : Parcelable
