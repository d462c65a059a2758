package com.ralvevex.app11508.model.gallery

/**
 * Body of the like toggle: the server flips the like of the signed-in user on this album file.
 */
data class ToggleAlbumItemLikeModel(val albumFileId: Int)
