package com.ralvevex.app11508.model.addon

import com.google.gson.annotations.SerializedName

/**
 * How an addon page lays out its tabs: a single page, or a tab bar over several pages.
 */
enum class PageType {
    @SerializedName("0") ONE_PAGE,
    @SerializedName("1") TABS
}
