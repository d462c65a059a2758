package com.ralvevex.app11508.model.addon

/**
 * A link button of an addon section.
 */
data class ButtonsItem(
    val name: String?,
    val url: String
)
