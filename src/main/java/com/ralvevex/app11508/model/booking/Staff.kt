package com.ralvevex.app11508.model.booking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A staff member who performs a service. image may be null or empty.
 */
@Parcelize
data class Staff(
    val id: Int = 0,
    val name: String = "",
    val image: String? = null
) : Parcelable
