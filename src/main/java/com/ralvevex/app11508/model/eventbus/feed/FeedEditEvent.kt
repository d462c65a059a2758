/*
 * Immutable data class holding one FeedModel; copy and equals use it.
 */
package com.ralvevex.app11508.model.eventbus.feed

import com.ralvevex.app11508.model.feed.FeedModel

data class FeedEditEvent(val feed: FeedModel)
