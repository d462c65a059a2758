package com.ralvevex.app11508.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * A chooser between the gallery and the camera. The camera writes its photo to cameraOutputUri,
 * so a result without data means the photo is there. Null when nothing can handle either.
 */
fun getPickImageIntent(context: Context, cameraOutputUri: Uri): Intent? {
    val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
        putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri)
        addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
    val packageManager = context.packageManager
    val canPick = galleryIntent.resolveActivity(packageManager) != null
    val canShoot = cameraIntent.resolveActivity(packageManager) != null
    return when {
        canPick && canShoot -> Intent.createChooser(galleryIntent, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        canPick -> galleryIntent
        canShoot -> cameraIntent
        else -> null
    }
}

/**
 * Decodes the cropped image (a URI or a file path), scales it down to fit maxSize when one is
 * given, and writes it as PNG to targetPath. Returns targetPath, or null when the image cannot be
 * read or written.
 */
fun getCompressedImageFromResultEditProfile(context: Context, croppedImage: String, targetPath: String,
                                            maxSize: Point?): String? {
    val uri = Uri.parse(croppedImage)
    val bitmap: Bitmap = try {
        if (uri.scheme.isNullOrEmpty() || uri.scheme == "file") {
            BitmapFactory.decodeFile(uri.path ?: croppedImage)
        } else {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }
    } catch (e: Exception) {
        null
    } ?: return null

    val scaled = maxSize?.let {
        val ratio = minOf(it.x.toFloat() / bitmap.width, it.y.toFloat() / bitmap.height)
        if (ratio < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt().coerceAtLeast(1),
                    (bitmap.height * ratio).toInt().coerceAtLeast(1), true)
        } else bitmap
    } ?: bitmap

    return try {
        val file = File(targetPath)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.PNG, 100, it) }
        targetPath
    } catch (e: Exception) {
        null
    }
}

/**
 * A picked resource in the form FileRepository uploads from: a file Uri. What another app hands
 * over as content is copied into the cache first, since its Uri names no local file.
 */
fun Uri.toLocalFileUri(context: Context): Uri {
    if (scheme == "file") return this
    // Under its own name (the upload's file name), in a folder of its own.
    val name = context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: lastPathSegment ?: "file"
    val safeName = File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "file"
    val file = File(File(context.cacheDir, "picked-${System.currentTimeMillis()}").apply { mkdirs() }, safeName)
    context.contentResolver.openInputStream(this)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    return Uri.fromFile(file)
}
