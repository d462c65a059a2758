package com.ralvevex.app11508.model.feed

import com.ralvevex.app11508.model.OpenGraph
import com.ralvevex.app11508.model.serverattachment.ServerAttachment

/**
 * Body of a new post.
 */
data class NewFeedModel(
    var description: String? = null,
    var attachments: List<ServerAttachment>? = null,
    var openGraph: OpenGraph? = null
)
