package com.ralvevex.app11508.model.addon

/**
 * Asks the server to send the chosen sections of an addon page to an e-mail address.
 */
data class PageEmailModel(
    val email: String,
    val sectionIds: List<Int>
)
