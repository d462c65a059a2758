package com.ralvevex.app11508.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment

import java.io.File

/*
 * Intents that leave the app: sharing, links, e-mail and the store page.
 */

private const val TEXT_TYPE = "text/plain"
private const val IMAGE_TYPE = "image/*"
private const val VIDEO_TYPE = "video/*"
private const val MULTIPLE_CLICK_DELAY_MS = 1000L

/**
 * A content: or file: URI string is used as is; anything else is taken for a local file path.
 */
private fun String.toShareUri(): Uri =
    if (startsWith("content:") || startsWith("file:")) Uri.parse(this) else Uri.fromFile(File(this))

private fun Context.startChooser(intent: Intent) {
    startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the system share sheet for the text.
 */
fun startShareTextIntent(context: Context, text: String?) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType(TEXT_TYPE)
        .putExtra(Intent.EXTRA_TEXT, text)
    context.startChooser(intent)
}

/**
 * Opens the share sheet for an image, given as a local path or a URI string, with optional text.
 */
fun Context.startShareImageIntent(image: String, text: String? = null) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType(IMAGE_TYPE)
        .putExtra(Intent.EXTRA_STREAM, image.toShareUri())
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
    startChooser(intent)
}

@JvmName("startShareImageIntentIn")
fun startShareImageIntent(context: Context, image: String, text: String? = null) =
    context.startShareImageIntent(image, text)

/**
 * Opens the share sheet for a local video file with its text.
 */
fun Context.startShareVideoIntent(videoFile: File, text: String?) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType(VIDEO_TYPE)
        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile))
        .putExtra(Intent.EXTRA_TEXT, text)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startChooser(intent)
}

/**
 * Opens the link in a browser or the app that handles it; nothing happens when none does.
 */
fun Context.openUrl(url: String?) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
    }
}

/**
 * Opens an e-mail app with a new message to the address.
 */
fun startSendingEmail(fragment: Fragment, email: String?) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email.orEmpty(), null))
    fragment.startActivity(Intent.createChooser(intent, null))
}

/**
 * Opens this app's store page: the store app when there is one, else the web page.
 */
fun openRateApp(context: Context) {
    val packageName = context.packageName
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        context.openUrl("https://play.google.com/store/apps/details?id=$packageName")
    }
}

/**
 * Disables the view for a second, so a quick second tap does not run its action twice.
 */
fun View.preventMultipleClick() {
    isEnabled = false
    postDelayed({ isEnabled = true }, MULTIPLE_CLICK_DELAY_MS)
}

@JvmName("preventMultipleClickOf")
fun preventMultipleClick(view: View) = view.preventMultipleClick()
