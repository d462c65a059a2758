package com.ralvevex.app11508.model.eventbus.feed

/**
 * Empty marker class carrying no data; equality is reference identity.
 */
class FeedFocusReachedEvent
