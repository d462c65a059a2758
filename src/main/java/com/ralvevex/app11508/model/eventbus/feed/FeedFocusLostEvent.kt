/*
 * Empty marker class with no fields; each instance equals only itself.
 */
package com.ralvevex.app11508.model.eventbus.feed

class FeedFocusLostEvent
