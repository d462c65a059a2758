package com.ralvevex.app11508.model.comment

/**
 * New text of an existing comment.
 */
data class EditCommentModel(val id: Int, val text: String)
