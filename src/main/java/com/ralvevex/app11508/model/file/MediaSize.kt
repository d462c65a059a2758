package com.ralvevex.app11508.model.file

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Width and height of an image or video in pixels, used to size its container before it loads.
 */
@Parcelize
data class MediaSize(val width: Int = 0, val height: Int = 0) : Parcelable
