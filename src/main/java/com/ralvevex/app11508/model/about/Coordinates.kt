package com.ralvevex.app11508.model.about

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A point on the map in degrees.
 */
@Parcelize
data class Coordinates(
    val latitude: Double,
    val longitude: Double
) : Parcelable
