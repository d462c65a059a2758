package com.ralvevex.app11508.model.feed

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Author of a post, a comment or a like. isClient is false for the app's own staff, whose profile
 * cannot be opened.
 */
@Parcelize
data class Owner(
    val id: Int = 0,
    var userName: String? = null,
    var imageName: String? = null,
    var coverImage: String? = null,
    val isClient: Boolean = false
) : Parcelable
