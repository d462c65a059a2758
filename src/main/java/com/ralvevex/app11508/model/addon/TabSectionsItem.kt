package com.ralvevex.app11508.model.addon

import com.ralvevex.app11508.model.serverattachment.ServerAttachment

/**
 * One section of an addon tab: text, pictures or videos, and link buttons.
 */
data class TabSectionsItem(
    val id: Int,
    val title: String?,
    val description: String?,
    val imagePreview: String?,
    val attachments: List<ServerAttachment>?,
    val buttons: List<ButtonsItem>,
    val displayButtonsAsLink: Boolean
)
