package com.ralvevex.app11508.model.feed

/**
 * Likes the post, or takes the like back when it is already liked.
 */
data class ToggleFeedLikeModel(val feedId: Int)
