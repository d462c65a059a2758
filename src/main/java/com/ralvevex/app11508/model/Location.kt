package com.ralvevex.app11508.model

import android.os.Parcelable
import com.ralvevex.app11508.model.about.Coordinates
import kotlinx.android.parcel.Parcelize

/**
 * A place: the address as people read it and the point on the map.
 */
@Parcelize
data class Location(
    val address: String,
    val coordinates: Coordinates
) : Parcelable
