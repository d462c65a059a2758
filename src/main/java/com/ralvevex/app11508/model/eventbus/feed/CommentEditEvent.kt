/*
 * Immutable data class holding one CommentModel; equals and hashCode derive from it.
 */
package com.ralvevex.app11508.model.eventbus.feed

import com.ralvevex.app11508.model.comment.commentmodel.CommentModel

data class CommentEditEvent(val comment: CommentModel)
