package com.ralvevex.app11508.model.gallery.albumfile

import android.os.Parcelable
import com.ralvevex.app11508.model.gallery.AlbumFileType
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * One file of an album. Likes and comment counts change in place when the user likes or comments.
 * A video carries its preview in imageName; a hosted video carries its link in youTubeUrl.
 */
@Parcelize
data class AlbumFile(
    val id: Int,
    val type: AlbumFileType?,
    val fileName: String?,
    val imageName: String?,
    val youTubeUrl: String?,
    var amountOfLikes: Int,
    var amountOfComments: Int,
    var isLiked: Boolean
) : Parcelable, Serializable
