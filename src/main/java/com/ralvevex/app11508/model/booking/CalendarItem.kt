package com.ralvevex.app11508.model.booking

import android.os.Parcelable
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * One bookable start: the services in booking order, with the staff and start time of each at the
 * same index. isFree is false for a busy slot.
 */
@Parcelize
data class CalendarItem(
    val staffs: List<Staff>,
    val services: List<BookingService>,
    val times: List<LocalDateTime>,
    val isFree: Boolean
) : Parcelable
