package com.ralvevex.app11508.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore

import com.ralvevex.app11508.Configuration
import com.squareup.picasso.Picasso

import okhttp3.ResponseBody

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/*
 * Media files on the device: downloads, shared images, camera targets, thumbnails.
 */

private const val JPEG_QUALITY = 90
/** The watermark logo is this part of the image's width. */
private const val WATERMARK_WIDTH_RATIO = 0.2f
/** Space between the watermark and the image's edges, as part of the image's width. */
private const val WATERMARK_MARGIN_RATIO = 0.03f

private fun ResponseBody.writeTo(file: File) {
    file.parentFile?.mkdirs()
    byteStream().use { input ->
        FileOutputStream(file).use { output -> input.copyTo(output) }
    }
}

/**
 * Saves the body as Configuration.PROJECT_DIR + fileName, replacing an older file of that name.
 */
fun Context.writeResponseBodyToDisk(fileName: String, body: ResponseBody): File {
    val file = File(Configuration.PROJECT_DIR + fileName)
    body.writeTo(file)
    return file
}

@JvmName("writeResponseBodyToDiskIn")
fun writeResponseBodyToDisk(context: Context, fileName: String, body: ResponseBody): File =
    context.writeResponseBodyToDisk(fileName, body)

/**
 * Saves the body in the app's cache folder and returns the file's path, or null when writing
 * fails.
 */
fun saveResponseToFile(context: Context, fileName: String, body: ResponseBody): String? {
    val file = File(context.cacheDir, fileName)
    return try {
        body.writeTo(file)
        file.absolutePath
    } catch (e: IOException) {
        null
    }
}

/**
 * Loads the image and scales it down to fit width x height, keeping its proportions. Runs the
 * download on the calling thread, so it must not be called on the main thread.
 */
@Throws(IOException::class)
fun Context.getResizedBitmap(url: Uri, width: Int, height: Int): Bitmap? =
    Picasso.with(this).load(url).resize(width, height).centerInside().onlyScaleDown().get()

/**
 * A copy of the bitmap with the logo drawn in its bottom-right corner; without a readable logo
 * file the copy has no logo.
 */
fun addWaterMark(context: Context, bitmap: Bitmap, logoFile: File?): Bitmap? {
    val result = bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return null
    val logo = logoFile?.takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.absolutePath) }
        ?: return result
    val logoWidth = (result.width * WATERMARK_WIDTH_RATIO).toInt()
    val logoHeight = logoWidth * logo.height / logo.width
    val margin = (result.width * WATERMARK_MARGIN_RATIO).toInt()
    val right = result.width - margin
    val bottom = result.height - margin
    Canvas(result).drawBitmap(logo, null, Rect(right - logoWidth, bottom - logoHeight, right, bottom), null)
    return result
}

/**
 * Writes the bitmap as a JPEG to the path and returns the file.
 */
fun Bitmap.saveBitmap(filePath: String): File {
    val file = File(filePath)
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
    return file
}

/**
 * Tells the media scanner about the new file, so galleries show it.
 */
fun notifyMediaStorage(context: Context, file: File) {
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
}

/**
 * A small frame of the local video, or null when it can't be read.
 */
fun getThumbnailFromVideo(filePath: String): Bitmap? =
    ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND)

/**
 * A new, not yet existing file in Configuration.PROJECT_CAMERA_DIR for the camera to write a photo
 * to.
 */
fun getPhotoCameraFileUri(): Uri {
    val folder = File(Configuration.PROJECT_CAMERA_DIR)
    folder.mkdirs()
    return Uri.fromFile(File(folder, "IMG_${System.currentTimeMillis()}.jpg"))
}
