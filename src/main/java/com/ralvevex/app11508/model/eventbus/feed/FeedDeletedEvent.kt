/*
 * Payload-free class; not a data class, so instances compare by identity.
 */
package com.ralvevex.app11508.model.eventbus.feed

class FeedDeletedEvent
