package com.ralvevex.app11508.model.comment.newcomment

/**
 * A new comment on a gallery file.
 */
data class GalleryNewCommentModel(val albumFileId: Int, val text: String)
