package com.ralvevex.app11508.model.feedback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One emoji of an emoji question: variant is the answer sent, url the picture shown.
 */
@Parcelize
data class EmojiVariantsModel(
    val variant: String? = null,
    val url: String? = null
) : Parcelable
