package com.ralvevex.app11508.model.feed

import com.ralvevex.app11508.model.OpenGraph
import com.ralvevex.app11508.model.serverattachment.ServerAttachment

/**
 * Body of an edited post, and the server's answer to the edit.
 */
data class EditFeedModel(
    var id: Int = 0,
    var description: String? = null,
    var attachments: List<ServerAttachment>? = null,
    var openGraph: OpenGraph? = null
)
