package com.ralvevex.app11508.model.event

import android.os.Parcelable
import com.ralvevex.app11508.model.Location
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * An app event. canSubscribe and isSubscribed come from the server for the signed-in user; an event
 * without endDate counts as finished one day after it starts.
 */
@Parcelize
data class Event(
    val id: Long,
    val name: String?,
    val description: String?,
    val image: String?,
    val location: Location,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime?,
    val canSubscribe: Boolean,
    val isSubscribed: Boolean
) : Parcelable
