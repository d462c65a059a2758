package com.ralvevex.app11508.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import com.ralvevex.app11508.activity.menu.MenuController

/**
 * Hands the URL to the system download manager, which saves it under Downloads with the given
 * name (the URL's last segment when the name is null) and shows its progress as a notification.
 */
fun downloadUrl(menuController: MenuController, displayName: String?, url: String?) {
    val uri = Uri.parse(url)
    val fileName = displayName ?: uri.lastPathSegment
    val request = DownloadManager.Request(uri)
        .setTitle(fileName)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
    val downloadManager = menuController.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    downloadManager.enqueue(request)
}
