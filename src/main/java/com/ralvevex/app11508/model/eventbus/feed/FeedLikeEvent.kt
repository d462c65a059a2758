package com.ralvevex.app11508.model.eventbus.feed

import com.ralvevex.app11508.model.feed.FeedModel

/**
 * Immutable data class wrapping one FeedModel; equal when models are equal.
 */
data class FeedLikeEvent(val feed: FeedModel)
