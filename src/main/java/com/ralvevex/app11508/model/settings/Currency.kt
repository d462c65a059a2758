package com.ralvevex.app11508.model.settings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A currency the app sells in: code is the ISO code ("USD"), symbolNative the sign ("$").
 */
@Parcelize
data class Currency(
    val id: Int,
    val code: String?,
    val symbolNative: String?
) : Parcelable
