package com.ralvevex.app11508.model.gallery

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A gallery album as the album list shows it: its cover image and how many files it holds.
 */
@Parcelize
data class Album(
    val id: Int,
    val name: String?,
    val imageName: String?,
    val itemsCount: Int
) : Parcelable
