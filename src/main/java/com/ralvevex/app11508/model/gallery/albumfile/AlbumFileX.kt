package com.ralvevex.app11508.model.gallery.albumfile

import com.ralvevex.app11508.model.gallery.AlbumFileType

/**
 * The image that stands for the file in lists and pagers: the image itself, or a video's preview.
 */
fun AlbumFile.previewImage(): String? = if (type == AlbumFileType.IMAGE) fileName else imageName
