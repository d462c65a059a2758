package com.ralvevex.app11508.model.feed

/**
 * Likes count of one post, kept in shared preferences while the comments screen is open so the
 * feed can show the new count on return.
 */
data class FeedModelMock(val id: Int, val likesCount: Int)
