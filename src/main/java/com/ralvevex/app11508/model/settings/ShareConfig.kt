package com.ralvevex.app11508.model.settings

/**
 * Texts for sharing. app is the plain app text; the patterns are links in which replaceableKey
 * stands for the id of the shared feed, product or event.
 */
data class ShareConfig(
    val app: String,
    val replaceableKey: String?,
    val feedPattern: String?,
    val productPattern: String?,
    val eventPattern: String?
)
