package com.ralvevex.app11508.model.eventbus.feed

import com.ralvevex.app11508.model.feed.FeedModel

/**
 * Immutable data class carrying one FeedModel; toString and equals include it.
 */
data class FeedShareEvent(val feed: FeedModel)
