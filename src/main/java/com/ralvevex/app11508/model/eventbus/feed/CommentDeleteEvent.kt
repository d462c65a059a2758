/*
 * Immutable data class carrying one CommentModel, compared by that model's value.
 */
package com.ralvevex.app11508.model.eventbus.feed

import com.ralvevex.app11508.model.comment.commentmodel.CommentModel

data class CommentDeleteEvent(val comment: CommentModel)
