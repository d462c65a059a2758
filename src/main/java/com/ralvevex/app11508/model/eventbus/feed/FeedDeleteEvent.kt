/*
 * Immutable data class wrapping a single FeedModel, with value-based equality.
 */
package com.ralvevex.app11508.model.eventbus.feed

import com.ralvevex.app11508.model.feed.FeedModel

data class FeedDeleteEvent(val feed: FeedModel)
