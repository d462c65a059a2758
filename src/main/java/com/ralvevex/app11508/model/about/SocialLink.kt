package com.ralvevex.app11508.model.about

/**
 * A link to the business on a social network, shown as its icon.
 */
data class SocialLink(
    val iconPath: String?,
    val url: String
)
