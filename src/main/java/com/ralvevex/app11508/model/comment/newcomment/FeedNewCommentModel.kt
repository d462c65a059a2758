package com.ralvevex.app11508.model.comment.newcomment

/**
 * A new comment on a post.
 */
data class FeedNewCommentModel(val feedId: Int, val text: String)
