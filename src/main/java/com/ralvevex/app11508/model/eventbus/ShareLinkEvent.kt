/*
 * Field-less class; instances differ only by identity, not by content.
 */
package com.ralvevex.app11508.model.eventbus

class ShareLinkEvent
