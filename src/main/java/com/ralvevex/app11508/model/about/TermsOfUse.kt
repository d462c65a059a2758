package com.ralvevex.app11508.model.about

/**
 * The business's terms of use: a PDF file on the server, or a text.
 */
data class TermsOfUse(
    val fileName: String?,
    val text: String?
)
