package com.ralvevex.app11508.model.account

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Postal address of the account. country holds the country code; the screens show its name.
 */
@Parcelize
data class AccountAddress(
        var country: String? = null,
        var city: String? = null,
        var address: String? = null,
        var zipCode: String? = null
) : Parcelable
