package com.ralvevex.app11508.model.comment.commentmodel

import com.ralvevex.app11508.model.feed.Owner

/**
 * A comment on a post or a gallery file; createdOn is in epoch milliseconds.
 */
data class CommentModel(
    val id: Int = 0,
    var text: String? = null,
    val createdOn: Long = 0,
    val commentOwner: Owner? = null
)

fun CommentModel.isClient(): Boolean = commentOwner?.isClient == true
