package com.ralvevex.app11508.model.feed

/**
 * One user who liked a post.
 */
data class LikeModel(val owner: Owner? = null)
