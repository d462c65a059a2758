package com.ralvevex.app11508.model.gallery

import com.google.gson.annotations.SerializedName

/**
 * What an album file holds: an uploaded image, an uploaded video or a link to a hosted video.
 */
enum class AlbumFileType {
    @SerializedName("0") IMAGE,
    @SerializedName("1") VIDEO,
    @SerializedName("2") URL
}
