package com.ralvevex.app11508.model.feedback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One choice of a radio question; isSelected is the user's pick on screen.
 */
@Parcelize
data class RadioButtonModel(
    val radioButtonId: Int = 0,
    val value: String? = null,
    var isSelected: Boolean = false
) : Parcelable
