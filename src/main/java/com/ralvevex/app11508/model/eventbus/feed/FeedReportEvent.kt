package com.ralvevex.app11508.model.eventbus.feed

import com.ralvevex.app11508.model.feed.FeedModel

/**
 * Immutable data class holding a single FeedModel, compared by its value.
 */
data class FeedReportEvent(val feed: FeedModel)
