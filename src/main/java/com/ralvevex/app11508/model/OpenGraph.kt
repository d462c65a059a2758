package com.ralvevex.app11508.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Open Graph preview of a link: read from a page's og: meta tags when a post is written, and sent
 * with the post so the feed can show it.
 */
@Parcelize
data class OpenGraph(
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val url: String? = null
) : Parcelable
