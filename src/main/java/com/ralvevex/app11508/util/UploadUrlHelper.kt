package com.ralvevex.app11508.util

import com.ralvevex.app11508.Configuration

/*
 * Uploaded files are named by the backend; these build their full URLs from the upload folders in
 * Configuration. A null name gives a null URL.
 */

fun String?.imageUrl(): String? = this?.let { Configuration.SERVER_IMAGE_CATEGORY + it }

@JvmName("imageUrlOf")
fun imageUrl(imageName: String?): String? = imageName.imageUrl()

fun videoUrl(videoName: String?): String? = videoName?.let { Configuration.SERVER_VIDEO_CATEGORY + it }

fun fileUrl(fileName: String?): String? = fileName?.let { Configuration.SERVER_FILES_CATEGORY + it }

fun audioUrl(audioName: String): String = Configuration.SERVER_SOUND_CATEGORY + audioName
